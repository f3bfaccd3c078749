// Stands in for Paper's BasicCommand: a command that takes its arguments as plain words.
package io.papermc.paper.command.brigadier;

import java.util.Collection;
import java.util.List;

public interface BasicCommand {
    void execute(CommandSourceStack source, String[] args);

    /** The last of args is the word being completed. */
    default Collection<String> suggest(CommandSourceStack source, String[] args) {
        return List.of();
    }

    /** Needed to see and run the command; null for everyone. */
    default String permission() {
        return null;
    }
}
