package com.mk.SeaScratcherRemastered.ui;

public class User {
    public int ID;
    public String API_Key;
    public int Diamonds;
    public int Scratches;
    // seconds since the daily and the hourly reward were last claimed
    public long LastLogin;
    public long LastVideo;
    public boolean HasRef;
}
