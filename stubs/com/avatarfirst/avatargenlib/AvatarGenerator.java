// Stand-in for AvatarGenerator of avatargenlib (com.avatarfirst.avatargenlib): that library is not
// served by the package registry here. Draws the first letter of a name, upper-cased, on a square
// bitmap of the given size in pixels, over a circle (AvatarConstants.CIRCLE) or the whole square
// (AvatarConstants.RECTANGLE) in a colour picked from the name.
package com.avatarfirst.avatargenlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

public class AvatarGenerator {

    private static final int[] COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB,
            0xFF4FC3F7, 0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D
    };

    private AvatarGenerator() {
    }

    public static BitmapDrawable avatarImage(Context context, int size, int shape, String name) {
        String initial = name == null || name.trim().isEmpty()
                ? "" : name.trim().substring(0, 1).toUpperCase();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(COLORS[Math.floorMod(name == null ? 0 : name.hashCode(), COLORS.length)]);
        if (shape == AvatarConstants.CIRCLE) {
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, background);
        } else {
            canvas.drawRect(0, 0, size, size, background);
        }

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(size / 2f);
        canvas.drawText(initial, size / 2f, size / 2f - (text.descent() + text.ascent()) / 2f, text);

        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
