// Stand-in for androidx.emoji's BundledEmojiCompatConfig (androidx.emoji:emoji-bundled): that
// library is not served by the package registry here. No font is bundled; the platform's fonts
// draw the emoji (see EmojiCompat).
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
        super();
    }
}
