/*
 * Empty activity class that takes all behaviour from its superclass; @Keep stops code shrinking
 * from removing it.
 */
package com.miui.jetpack.appcompat.app;

import androidx.annotation.Keep;


@Keep
public class AppCompatActivity extends miui.app.Activity {
}
