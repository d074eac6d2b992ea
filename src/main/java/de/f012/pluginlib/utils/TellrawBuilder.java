/*
 * Builds a JSON array of text components, one per appended string, each optionally carrying a
 * click and a hover event, and serializes it with Gson. The constructor and each append start a
 * new pending element held in lastElement and move the previous one into jsonElements, so onClick
 * and onHover only change the pending one. create flushes the pending element into the list and
 * sets it to null before serializing, so it is meant to be the last call.
 */
package de.f012.pluginlib.utils;

import com.google.gson.Gson;

import java.util.ArrayList;

public class TellrawBuilder {
    public enum ClickAction {
        run_command, suggest_command, open_url
    }

    public enum HoverAction {
        show_text, show_item, show_entity, show_achievement
    }

    /**
     * Finished elements in output order; the pending element is not in here until append or create
     * moves it.
     */
    private ArrayList<JsonElement> jsonElements = new ArrayList<JsonElement>();
    private JsonElement lastElement;

    public TellrawBuilder(String text) {
        this.lastElement = new JsonElement(text);
    }

    // Set click event for the most recently appended string
    public TellrawBuilder onClick(ClickEvent ce) {
        this.lastElement.clickEvent(ce);
        return this;
    }

    // Set click event for all strings
    public TellrawBuilder onClickAll(ClickEvent ce) {
        // Only reaches finished elements; the pending one gets the event through the delegating
        // call below.
        for (JsonElement je : jsonElements) {
            je.clickEvent(ce);
        }

        this.onClick(ce);

        return this;
    }

    // Set hover event for the most recently appended string
    public TellrawBuilder onHover(HoverEvent he) {
        this.lastElement.hoverEvent(he);
        return this;
    }

    // Set hover event for all strings
    public TellrawBuilder onHoverAll(HoverEvent he) {
        for (JsonElement je : jsonElements) {
            je.hoverEvent(he);
        }

        this.onHover(he);

        return this;
    }

    public TellrawBuilder append(String s) {
        // Example: new TellrawBuilder("a").append("b") leaves the list as [a] with b pending, and
        // create then yields two elements.
        jsonElements.add(lastElement);

        lastElement = new JsonElement(s);

        return this;
    }

    public String create() {
        // Flushes the pending element once; a second create call finds null and serializes the
        // same list again.
        if (lastElement != null) {
            jsonElements.add(lastElement);
            lastElement = null;
        }

        Gson gson = new Gson();
        // Gson writes fields by name, so each element becomes an object with text and, when set,
        // clickEvent and hoverEvent holding action and value; null fields are left out by default
        // and enum constants are written by their names, hence the lowercase constants.
        String json = gson.toJson(jsonElements);

        return json;
    }

    private class JsonElement {
        private String text;
        private ClickEvent clickEvent;
        private HoverEvent hoverEvent;

        public JsonElement(String s) {
            this.text = s;
        }

        public void clickEvent(ClickEvent ce) {
            this.clickEvent = ce;
        }

        public void hoverEvent(HoverEvent he) {
            this.hoverEvent = he;
        }

        public String getText() {
            return text;
        }

        public ClickEvent getClickEvent() {
            return clickEvent;
        }

        public HoverEvent getHoverEvent() {
            return hoverEvent;
        }
    }

    /**
     * Holds an action and its value with no setters; onClickAll attaches one instance to every
     * element.
     */
    public static class ClickEvent {
        private ClickAction action;
        private String value;

        public ClickEvent(ClickAction action, String value) {
            this.action = action;
            this.value = value;
        }

        public ClickAction getClickAction() {
            return action;
        }

        public String getValue() {
            return value;
        }
    }

    public static class HoverEvent {
        private HoverAction action;
        private String value;

        public HoverEvent(HoverAction action, String value) {
            this.action = action;
            this.value = value;
        }

        public HoverAction getHoverAction() {
            return action;
        }

        public String getValue() {
            return value;
        }
    }
}
