package com.minomex.toppers.ui;

import android.support.v7.app.AppCompatActivity;

// PLACEHOLDER: to be written.
public class CategoryActivity1 extends AppCompatActivity {
}
