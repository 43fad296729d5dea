// Stand-in for the game's SoundManager: keeps the playing sounds and ticks the tickable ones;
// nothing is heard.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    /**
     * Only records the sound, where the game's manager hands it to the sound engine to play.
     */
    public void play(SoundInstance sound) { playing.add(sound); }
    public void stop(SoundInstance sound) { playing.remove(sound); }
    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }
    public List<SoundInstance> getPlaying() { return playing; }

    public void tick() {
        for (SoundInstance s : new ArrayList<>(playing)) {
            if (s instanceof TickableSoundInstance t) {
                if (!t.isStopped()) t.tick();
                if (t.isStopped()) playing.remove(s);
            }
        }
    }
}
