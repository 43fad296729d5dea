/*
 * Declares the mod's blocks in a deferred register under the lightsabers namespace. Through
 * registerBlock, each one also gets a plain BlockItem with the same id in ItemsRegister.ITEMS. The
 * suppliers run only when the registry event fires, so the DeferredBlock fields are handles to be
 * read with get() afterwards, not block instances. register(eventBus) attaches only the block
 * register; the items appear only if ItemsRegister.ITEMS is attached as well.
 */
package ru.aldalin.lightsabers.registers;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import ru.aldalin.lightsabers.blocks.ArchiveBlock;
import ru.aldalin.lightsabers.blocks.EnclaveTerminalBlock;
import ru.aldalin.lightsabers.blocks.HolocronBlock;
import ru.aldalin.lightsabers.blocks.KyberCrystalBlock;
import ru.aldalin.lightsabers.blocks.KyberCrystalSourceBlock;
import ru.aldalin.lightsabers.blocks.LightsabersForgeBlock;

public class BlocksRegister {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("lightsabers");
    // Блоки //////////////////////////////////////////////////////////////////////////
    public static final DeferredBlock<Block> LIGHTSABERS_FORGE = registerBlock("lightsabers_forge",
            () -> new LightsabersForgeBlock(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(2.0F).noOcclusion().sound(SoundType.METAL))
    );

    public static final DeferredBlock<Block> STONE_CRYSTAL_SOURCE = registerBlock("stone_crystal_source",
            () -> new KyberCrystalSourceBlock(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(2F).sound(SoundType.STONE), 1)
    );
    public static final DeferredBlock<Block> DEEPSLATE_CRYSTAL_SOURCE = registerBlock("deepslate_crystal_source",
            () -> new KyberCrystalSourceBlock(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(2F).sound(SoundType.DEEPSLATE), 2)
    );
    /**
     * Registered under the id ore_crystal rather than a name matching the field; resource files
     * and lookups must use that id.
     */
    public static final DeferredBlock<Block> KYBER_CRYSTAL_BLOCK = registerBlock("ore_crystal",
            () -> new KyberCrystalBlock(BlockBehaviour.Properties.of().strength(1F).sound(SoundType.AMETHYST_CLUSTER))
    );
    /**
     * Passed to HolocronBlock to tell the two holocrons apart. The supplier reads the value when
     * registration runs, not when this class loads.
     */
    public static int JEDI_TYPE = 0;
    public static int SITH_TYPE = 1;
    public static final DeferredBlock<Block> JEDI_HOLOCRON = registerBlock("holocron_jedi",
            () -> new HolocronBlock(BlockBehaviour.Properties.of().strength(1F).noOcclusion().sound(SoundType.LANTERN), JEDI_TYPE)
    );
    public static final DeferredBlock<Block> SITH_HOLOCRON = registerBlock("holocron_sith",
            () -> new HolocronBlock(BlockBehaviour.Properties.of().strength(1F).noOcclusion().sound(SoundType.LANTERN), SITH_TYPE)
    );
    public static final DeferredBlock<Block> ARCHIVE_BLOCK = registerBlock("archive_block",
            () -> new ArchiveBlock(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(2F).sound(SoundType.STONE))
    );

    public static final DeferredBlock<Block> ENCLAVE_TERMINAL = registerBlock("enclave_terminal",
            () -> new EnclaveTerminalBlock(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(2F).noOcclusion().sound(SoundType.STONE))
    );

    private static <T extends Block> DeferredBlock<T> registerBlock(String name, Supplier<T> block) {
        DeferredBlock<T> toReturn = BLOCKS.register(name, block);
        registerBlockItem(name, toReturn);
        return toReturn;
    }

    private static <T extends Block> void registerBlockItem(String name, DeferredBlock<T> block) {
        // block.get() sits inside the item supplier so it runs at item registration, after blocks
        // are registered. Calling it eagerly here would fail because the block does not exist yet.
        ItemsRegister.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));

    }

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
