// Stand-in for JEI's IRecipeTransferRegistration: only what the mod calls.
package mezz.jei.api.registration;

public interface IRecipeTransferRegistration {}
