// Stand-in for JEI's IModInfoRegistration: only what the mod calls.
package mezz.jei.api.registration;

public interface IModInfoRegistration {}
