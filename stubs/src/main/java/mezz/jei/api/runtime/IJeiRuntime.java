// Stand-in for JEI's IJeiRuntime: only what the mod calls.
package mezz.jei.api.runtime;

public interface IJeiRuntime {}
