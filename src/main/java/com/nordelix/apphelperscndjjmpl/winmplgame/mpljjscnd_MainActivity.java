package com.nordelix.apphelperscndjjmpl.winmplgame;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's main screen, opened by the splash.
 */
public class mpljjscnd_MainActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only the layout is set; this screen reads nothing from the ad config.
        setContentView(R.layout.mpljjscnd_activity_main);
    }
}
