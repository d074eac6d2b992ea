package de.f012.pluginlib.utils;

import java.util.List;

public class StringUtils {

    /**
     * Joins the entries as a person would: "A", "A and B", "A, B and C".
     */
    public static String getHumanList(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));

            if ((i + 2) < list.size()) {
                sb.append(", ");
            } else if ((i + 2) == list.size()) {
                sb.append(" and ");
            }
        }
        return sb.toString();
    }
}
