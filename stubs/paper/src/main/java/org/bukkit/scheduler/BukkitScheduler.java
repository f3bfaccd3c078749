// Stands in for Bukkit's scheduler: repeating tasks run on server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;

public final class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, tick + delay, period));
    }

    /** Called by the server once a tick. */
    public void heartbeat() {
        tick++;
        for (Task task : tasks) {
            if (tick >= task.first && (tick - task.first) % task.period == 0) task.run.run();
        }
    }

    private record Task(Runnable run, long first, long period) {}
}
