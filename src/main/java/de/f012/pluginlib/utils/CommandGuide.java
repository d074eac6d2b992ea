/*
 * Describes one command's usage and renders it in two ways: as clickable, hoverable chat lines for
 * a player, and as an HTML table written to a file. Command gives it sub-command descriptions and
 * plain value arguments. Value arguments may contain further value arguments, and the usage
 * strings, chat JSON and required counts all come from walking that tree recursively. Required
 * arguments are shown in angle brackets and optional ones in square brackets. The guide only
 * collects and formats; Command.handle does the matching and reads getRequiredCount from the same
 * info objects.
 */
package de.f012.pluginlib.utils;

import de.f012.pluginlib.utils.TellrawBuilder.ClickAction;
import de.f012.pluginlib.utils.TellrawBuilder.ClickEvent;
import de.f012.pluginlib.utils.TellrawBuilder.HoverAction;
import de.f012.pluginlib.utils.TellrawBuilder.HoverEvent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandGuide {

    /**
     * The permission is only displayed in the help output; nothing here checks it.
     */
    private String commandName, commandPermission, commandDescription;

    private ArrayList<ExecutiveArgumentInfo> execArgs = new ArrayList<ExecutiveArgumentInfo>();
    private ArrayList<ValueArgumentInfo> valArgs = new ArrayList<ValueArgumentInfo>();

    /**
     * Each shorter constructor fills in one default and delegates, so only the three-argument
     * constructor assigns fields; Command always uses that one and passes its permission as given,
     * possibly null.
     */
    public CommandGuide(String name) {
        this(name, "No Description");
    }

    public CommandGuide(String name, String description) {
        this(name, description, "No Permission needed");
    }

    public CommandGuide(String name, String description, String permission) {
        this.commandName = name;
        this.commandDescription = description;
        this.commandPermission = permission;
    }

    /**
     * Arguments are shown in the order they were added; duplicates are kept.
     */
    public CommandGuide addExecArgumentInfo(ExecutiveArgumentInfo arg) {
        this.execArgs.add(arg);
        return this;
    }

    public CommandGuide addValArgumentInfo(ValueArgumentInfo arg) {
        this.valArgs.add(arg);
        return this;
    }

    /**
     * Console and other non-player senders receive nothing, because all output is inside the
     * Player branch. The plain-form line appears only when value arguments exist, then one line
     * follows for each sub-command. Clicking a line suggests its full usage in the chat bar
     * instead of running it.
     */
    public void generateHelp(CommandSender sender) {
        String command = "/" + this.commandName;
        if (sender instanceof Player) {
            Player player = (Player) sender;
            player.sendMessage("§b§l==================== §e§lHelp §b§l====================");
            player.sendMessage("§a-> §eClick §b onto a command to paste it into your chatbar.");
            player.sendMessage("§a-> §eHover §b over a command or an argument to get more information about it.");
            player.sendMessage("§aCommands:");
            if (this.valArgs.size() > 0) {
                TellrawBuilder tb = new TellrawBuilder("§e/" + this.commandName);
                // The plain form's hover always reads "No Example", because the guide stores no
                // command-level example.
                tb.onHover(new HoverEvent(HoverAction.show_text, generateHoverText(this.commandDescription, "No Example", this.commandPermission)));
                tb.onClick(new ClickEvent(ClickAction.suggest_command, command + buildArgs()));
                RawSender.sendRaw(player, tb.create());
            }
            if (this.execArgs.size() > 0) {
                for (ExecutiveArgumentInfo arg : this.execArgs) {
                    TellrawBuilder tb = new TellrawBuilder("§e/" + this.commandName);
                    // The command word gets the command's own hover, and the sub-command name
                    // appended next gets the sub-command's description, example and permission.
                    tb.onHover(new HoverEvent(HoverAction.show_text, generateHoverText(this.commandDescription, "No Example", this.commandPermission)));
                    tb.append(" §e" + arg.name);
                    tb.onHover(new HoverEvent(HoverAction.show_text, generateHoverText(arg.description, arg.example, arg.permission)));
                    // Adds one segment for each value argument, with nested ones placed inside
                    // their parent's brackets.
                    tb = arg.appendArgsJson(tb);
                    String args = arg.buildArgs();
                    // args is null when the sub-command has no value arguments, hence the check;
                    // e.g. sub-command "give" with required "player" suggests "/cmd give
                    // <player>".
                    tb.onClickAll(new ClickEvent(ClickAction.suggest_command, command + " " + arg.name + (args == null ? "" : args)));
                    RawSender.sendRaw(player, tb.create());
                }
            }
        }
    }

    /**
     * Creates the file if it is missing and returns without writing if creation fails; otherwise
     * the content is fully replaced on each call, because FileOutputStream is opened without
     * append. Rows are the bare command, then the plain form when value arguments exist, then one
     * row for each sub-command.
     */
    public void buildHTMLHelp(File file) {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // try-with-resources closes the writer even when a write fails; naming UTF-8 keeps the
        // output independent of the platform default charset.
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file.getAbsolutePath()), "utf-8"))) {

            writer.write("<html>");
            writer.write("<head>");
            writer.write("<title>" + this.commandName + " Command Help" + "</title>");
            // Only the table styling depends on this external stylesheet.
            writer.write("<link rel=\"stylesheet\" href=\"https://maxcdn.bootstrapcdn.com/bootstrap/3.3.4/css/bootstrap.min.css\">");
            writer.write("</head>");
            writer.write("<body>");
            writer.write("<div class=\"container\">");
            writer.write("<table class=\"table table-striped\">");
            writer.write("<thead>");
            writer.write("<tr>");
            writer.write("<th>Command</th>");
            writer.write("<th>Permission</th>");
            writer.write("<th>Description</th>");
            writer.write("<th>Example</th>");
            writer.write("</tr>");
            writer.write("</thead>");
            writer.write("<tbody>");
            writer.write("<tr>");
            writer.write("<td>/" + this.commandName + "</td>");
            writer.write("<td>" + this.commandPermission + "</td>");
            writer.write("<td>" + this.commandDescription + "</td>");
            writer.write("<td>No Example</td>");
            writer.write("</tr>");
            if (this.valArgs.size() > 0) {
                writer.write("<tr>");
                writer.write("<td>/" + this.commandName + buildArgs() + "</td>");
                writer.write("<td>" + this.commandPermission + "</td>");
                writer.write("<td>" + this.commandDescription + "</td>");
                writer.write("<td>No Example</td>");
                writer.write("</tr>");
            }
            for (ExecutiveArgumentInfo arg : this.execArgs) {
                String args = arg.buildArgs();
                writer.write("<tr>");
                writer.write("<td>/" + this.commandName + " " + arg.name + (args == null ? "" : args) + "</td>");
                writer.write("<td>" + arg.permission + "</td>");
                writer.write("<td>" + arg.description + "</td>");
                writer.write("<td>" + arg.example + "</td>");
                writer.write("</tr>");
            }
            writer.write("</tbody>");
            writer.write("</table>");
            writer.write("</div>");
            writer.write("</body>");
            writer.write("</html>");

            writer.flush();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there are no plain value arguments; both callers only call it when valArgs
     * is non-empty. For example, required "player" and optional "amount" give " <player>
     * [amount]", with each tag starting with a space so it can follow the command name directly.
     */
    private String buildArgs() {
        if (this.valArgs.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (ValueArgumentInfo arg : this.valArgs) {
            String tag = arg.required ? " <%name%>" : " [%name%]";
            String additional = arg.buildArgs();
            if (additional == null) {
                sb.append(tag.replace("%name%", arg.name));
            } else {
                sb.append(tag.replace("%name%", arg.name + " " + additional));
            }
        }
        return sb.toString();
    }

    /**
     * A null permission drops the permission section, which is how value-argument hovers keep only
     * description and example. Example: ("Gives items", "/give Steve 5", null) yields
     * "§3Description:\n§bGives items\n\n§3Example:\n§b/give Steve 5".
     */
    private static String generateHoverText(String description, String example, String permission) {
        StringBuilder sb = new StringBuilder();
        sb.append("§3Description:");
        sb.append("\n");
        sb.append("§b" + description);
        sb.append("\n\n");
        sb.append("§3Example:");
        sb.append("\n");
        sb.append("§b" + example);
        if (permission != null) {
            sb.append("\n\n");
            sb.append("§3Permission:");
            sb.append("\n");
            sb.append("§b" + permission);
        }
        return sb.toString();
    }

    /**
     * Describes one sub-command: Command.handle matches its name as the first word and checks its
     * permission, and its value arguments set both the usage text and the minimum argument count.
     */
    public static class ExecutiveArgumentInfo {
        private String name, description, example, permission;
        private ValueArgumentInfo[] valArgs;

        public ExecutiveArgumentInfo(String name, String permission, ValueArgumentInfo... valArgs) {
            this(name, "No Description", "No Example", permission, valArgs);
        }

        public ExecutiveArgumentInfo(String name, String description, String example, String permission, ValueArgumentInfo... valArgs) {
            this.name = name;
            this.description = description;
            // A null example is stored as the "No Example" placeholder; ValueArgumentInfo does not
            // do this.
            this.example = (example == null ? "No Example" : example);
            this.permission = permission;
            this.valArgs = valArgs;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getExample() {
            return example;
        }

        public String getPermission() {
            return permission;
        }

        public ValueArgumentInfo[] getValArgs() {
            return valArgs;
        }

        /**
         * Appends segments for each value argument and returns the builder for chaining. A leaf
         * argument becomes one segment such as " §e<player§e>". An argument with nested ones
         * becomes an opening " §e<player ", then its nested segments through recursion, then a
         * closing "§e>", and both carry the parent's hover.
         */
        public TellrawBuilder appendArgsJson(TellrawBuilder tb) {
            // Built without value arguments, the varargs array is empty, so this returns tb
            // unchanged.
            if (this.valArgs.length == 0) {
                return tb;
            }
            for (ValueArgumentInfo arg : this.valArgs) {
                String tagOpen = arg.required ? " §e<%name%" : " §e[%name%";
                String tagClose = arg.required ? "§e>" : "§e]";
                HoverEvent hover = new HoverEvent(HoverAction.show_text, generateHoverText(arg.description, arg.example, null));
                if (arg.additional.length > 0) {
                    tb.append(tagOpen.replace("%name%", arg.name + " "));
                    tb.onHover(hover);
                    tb = arg.appendArgsJson(tb);
                    tb.append(tagClose);
                    tb.onHover(hover);
                } else {
                    tb.append(tagOpen.replace("%name%", arg.name + tagClose));
                    tb.onHover(hover);
                }

            }
            return tb;
        }

        /**
         * Same format as CommandGuide.buildArgs, but over this sub-command's own value arguments;
         * returns null when there are none.
         */
        public String buildArgs() {
            if (this.valArgs.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (ValueArgumentInfo arg : this.valArgs) {
                String tag = arg.required ? " <%name%>" : " [%name%]";
                String additional = arg.buildArgs();
                if (additional == null) {
                    sb.append(tag.replace("%name%", arg.name));
                } else {
                    sb.append(tag.replace("%name%", arg.name + " " + additional));
                }
            }
            return sb.toString();
        }

        /**
         * Counts required value arguments and, below each required one, its required nested ones;
         * nested arguments under an optional parent are skipped. Example: required "player" with
         * required nested "amount", plus optional "reason", gives 2.
         */
        public int getRequiredCount() {
            int out = 0;
            for (ValueArgumentInfo arg : this.valArgs) {
                if (arg.isRequired()) {
                    out++;
                    out += arg.getRequiredCount();
                }
            }
            return out;
        }

        /**
         * Equality and hash use only the name, so two infos with the same name but different
         * permissions or arguments are equal.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            ExecutiveArgumentInfo other = (ExecutiveArgumentInfo) obj;
            if (this.name == null) {
                if (other.name != null)
                    return false;
            } else if (!this.name.equals(other.name))
                return false;
            return true;
        }

    }

    /**
     * One value argument; its additional array holds nested arguments that appear inside its
     * brackets in the usage text.
     */
    public static class ValueArgumentInfo {
        private String name, description, example;
        private ValueArgumentInfo[] additional;
        private boolean required;

        public ValueArgumentInfo(String name, boolean required, ValueArgumentInfo... additional) {
            this(name, "No Description", required, additional);
        }

        public ValueArgumentInfo(String name, String description, boolean required, ValueArgumentInfo... additional) {
            this(name, description, "No Example", required, additional);
        }

        public ValueArgumentInfo(String name, String description, String example, boolean required, ValueArgumentInfo... additional) {
            this.name = name;
            this.description = description;
            this.example = example;
            this.required = required;
            this.additional = additional;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getExample() {
            return example;
        }

        public boolean isRequired() {
            return required;
        }

        public ValueArgumentInfo[] getAdditional() {
            return additional;
        }

        /**
         * The recursive step of ExecutiveArgumentInfo.appendArgsJson, applied to this argument's
         * nested arguments with the same segment layout; it stops at arguments whose additional
         * array is empty.
         */
        public TellrawBuilder appendArgsJson(TellrawBuilder tb) {
            if (this.additional.length == 0) {
                return tb;
            }
            for (ValueArgumentInfo arg : this.additional) {
                String tagOpen = arg.required ? " §e<%name%" : " §e[%name%";
                String tagClose = arg.required ? "§e>" : "§e]";
                HoverEvent hover = new HoverEvent(HoverAction.show_text, generateHoverText(arg.description, arg.example, null));
                if (arg.additional.length > 0) {
                    tb.append(tagOpen.replace("%name%", arg.name + " "));
                    tb.onHover(hover);
                    tb = arg.appendArgsJson(tb);
                    tb.append(tagClose);
                    tb.onHover(hover);
                } else {
                    tb.append(tagOpen.replace("%name%", arg.name + tagClose));
                    tb.onHover(hover);
                }

            }
            return tb;
        }

        /**
         * Returns the nested part of a usage string, or null for a leaf; the caller places it
         * after the parent's name and a space, inside the parent's brackets.
         */
        public String buildArgs() {
            if (this.additional.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (ValueArgumentInfo arg : this.additional) {
                String tag = arg.required ? " <%name%>" : " [%name%]";
                String additional = arg.buildArgs();
                if (additional == null) {
                    sb.append(tag.replace("%name%", arg.name));
                } else {
                    sb.append(tag.replace("%name%", arg.name + " " + additional));
                }
            }
            return sb.toString();
        }

        /**
         * The recursive step of the required count: a nested argument counts only if it and every
         * argument above it are required.
         */
        public int getRequiredCount() {
            int out = 0;
            for (ValueArgumentInfo arg : this.additional) {
                if (arg.isRequired()) {
                    out++;
                    out += arg.getRequiredCount();
                }
            }
            return out;
        }

        /**
         * Identity is the name alone; description, example, required flag and nested arguments are
         * ignored.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            ValueArgumentInfo other = (ValueArgumentInfo) obj;
            if (this.name == null) {
                if (other.name != null)
                    return false;
            } else if (!this.name.equals(other.name))
                return false;
            return true;
        }
    }
}
