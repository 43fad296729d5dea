// Stand-in for JEI's ISubtypeRegistration: only what the mod calls.
package mezz.jei.api.registration;

public interface ISubtypeRegistration {}
