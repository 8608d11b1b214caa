// Stand-in of Minecraft 26.1's ProblemReporter, written from this mod's calls.
package net.minecraft.util;

public interface ProblemReporter {
    ProblemReporter DISCARDING = new ProblemReporter() {};
}
