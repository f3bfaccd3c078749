// Stands in for Paper's Commands: the registrar that plugins register their commands with.
package io.papermc.paper.command.brigadier;

import java.util.HashMap;
import java.util.Map;

public final class Commands {
    private final Map<String, BasicCommand> commands = new HashMap<>();

    public void register(String label, String description, BasicCommand command) {
        commands.put(label, command);
    }

    /** For the server: the command with that label, or null. */
    public BasicCommand get(String label) {
        return commands.get(label);
    }
}
