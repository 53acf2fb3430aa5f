package com.mk.SeaScratcherRemastered.ui;

import com.mk.SeaScratcherRemastered.R;

public class ImageHelper {
    // the image of a slot value that Scratch/StartScratching answers (1 to 5)
    public static int GetSlotImage(int value) {
        switch (value) {
            case 1: return R.drawable.slot_1;
            case 2: return R.drawable.slot_2;
            case 3: return R.drawable.slot_3;
            case 4: return R.drawable.slot_4;
            default: return R.drawable.slot_5;
        }
    }
}
