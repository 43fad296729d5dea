// Stand-in for JEI's IRuntimeRegistration: only what the mod calls.
package mezz.jei.api.registration;

public interface IRuntimeRegistration {}
