// Stand-in for JEI's IVanillaCategoryExtensionRegistration: only what the mod calls.
package mezz.jei.api.registration;

public interface IVanillaCategoryExtensionRegistration {}
