// Stand-in for JEI's IIngredientAliasRegistration: only what the mod calls.
package mezz.jei.api.registration;

public interface IIngredientAliasRegistration {}
