// Stand-in for JEI's IJeiConfigManager: only what the mod calls.
package mezz.jei.api.runtime.config;

public interface IJeiConfigManager {}
