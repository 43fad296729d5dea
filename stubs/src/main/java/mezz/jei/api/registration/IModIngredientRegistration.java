// Stand-in for JEI's IModIngredientRegistration: only what the mod calls.
package mezz.jei.api.registration;

public interface IModIngredientRegistration {}
