// Stand-in for the colour picker library (com.flask.colorpicker, not served here): handed the
// selected colour when the dialog's positive button is pressed.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
