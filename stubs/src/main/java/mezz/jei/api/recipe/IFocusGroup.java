// Stand-in for JEI's IFocusGroup: only what the mod calls.
package mezz.jei.api.recipe;

public interface IFocusGroup {
    IFocusGroup EMPTY = new IFocusGroup() {};
}
