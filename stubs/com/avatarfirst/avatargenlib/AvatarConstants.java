// Stand-in for the constants of avatargenlib (com.avatarfirst.avatargenlib): that library is not
// served by the package registry here. The shapes AvatarGenerator can draw.
package com.avatarfirst.avatargenlib;

public class AvatarConstants {

    public static final int RECTANGLE = 0;
    public static final int CIRCLE = 1;

    private AvatarConstants() {
    }
}
