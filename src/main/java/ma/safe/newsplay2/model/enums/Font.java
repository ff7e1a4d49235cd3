package ma.safe.newsplay2.model.enums;

import java.io.Serializable;

/**
 * Article text sizes in CSS pixels. toString() is the constant name, which is what is stored and
 * read back with valueOf.
 */
public enum Font implements Serializable {
    SMALL(15f),
    MEDUIM(18f),
    LARGE(22f);

    private final float fontSize;

    Font(float fontSize) {
        this.fontSize = fontSize;
    }

    public float getFontSize() {
        return this.fontSize;
    }
}
