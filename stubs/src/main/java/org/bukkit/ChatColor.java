// Stand-in for the Bukkit API (no Minecraft server here): only the members that PingUtils calls.
package org.bukkit;

public final class ChatColor {

    public static final char COLOR_CHAR = '\u00A7';

    private static final String CODES = "0123456789abcdefklmnor";

    private ChatColor() {
    }

    /**
     * Turns altColorChar followed by a colour or format code, such as "&a", into "§a".
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        StringBuilder out = new StringBuilder(textToTranslate.length());
        for (int i = 0; i < textToTranslate.length(); i++) {
            char c = textToTranslate.charAt(i);
            char code = i + 1 < textToTranslate.length() ? Character.toLowerCase(textToTranslate.charAt(i + 1)) : ' ';
            if (c == altColorChar && CODES.indexOf(code) >= 0) {
                out.append(COLOR_CHAR).append(code);
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
