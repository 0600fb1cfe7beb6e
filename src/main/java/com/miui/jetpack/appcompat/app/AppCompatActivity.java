package com.miui.jetpack.appcompat.app;

import androidx.annotation.Keep;

import com.miui.jetpack.fragment.app.FragmentActivity;

/**
 * Keeps this class from being removed or renamed during shrinking.
 */
@Keep
public class AppCompatActivity extends FragmentActivity {
}
