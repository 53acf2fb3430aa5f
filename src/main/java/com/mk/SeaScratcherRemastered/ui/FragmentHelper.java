package com.mk.SeaScratcherRemastered.ui;

// which screen shows: 1 scratch, 2 get energy, 3 withdraw
public class FragmentHelper {
    private static int currentFragment;

    public static void SetCurrentFragment(int fragment) {
        currentFragment = fragment;
    }

    public static int GetCurrentFragment() {
        return currentFragment;
    }
}
