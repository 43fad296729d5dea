// Stand-in for JEI's IPlatformFluidHelper: only what the mod calls.
package mezz.jei.api.helpers;

public interface IPlatformFluidHelper<T> {}
