// Stand-in for JEI's IRecipeCatalystRegistration: only what the mod calls.
package mezz.jei.api.registration;

public interface IRecipeCatalystRegistration {}
