package com.mk.SeaScratcherRemastered;

import org.junit.Test;

// Starts the app here, on Robolectric as its Android host: the backend stand-in, then MainActivity, which logs in.
// Not part of the normal test run: mvn test -Dtest=RunApp
public class RunApp extends AppTestBase {
    @Test
    public void Run() {
        Start();
        System.out.println("Logged in as user " + Integer.toHexString(user().ID).toUpperCase() + "; the bar shows: " + Title());
    }
}
