// Stand-in for JEI's IAdvancedRegistration: only what the mod calls.
package mezz.jei.api.registration;

public interface IAdvancedRegistration {}
