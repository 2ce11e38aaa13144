/*
 * Activity that, on creation, only inflates one layout resource as its content and keeps no state.
 */
package com.zalvabex.chengyulibrary;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.C);

    }
}
