// Stand-in of Minecraft 26.1's GoalSelector: each tick stops goals that cannot go on and starts those that can.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GoalSelector {
    private record Entry(int priority, Goal goal) {}

    private final List<Entry> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public List<Goal> getAvailableGoals() { return goals.stream().map(Entry::goal).toList(); }

    /**
     * Priority only orders the checks; unlike Minecraft, no running goal is stopped for a
     * higher-priority one.
     */
    public void tick() {
        for (Entry entry : goals) {
            Goal goal = entry.goal();
            if (running.contains(goal)) {
                if (goal.canContinueToUse()) {
                    goal.tick();
                } else {
                    running.remove(goal);
                    goal.stop();
                }
            } else if (goal.canUse()) {
                running.add(goal);
                goal.start();
            }
        }
    }
}
