/*
 * Declares the mod's blocks in a deferred register under the "lightsabers" namespace and pairs
 * each with a plain BlockItem of the same name in ItemsRegister.ITEMS. Every block goes through
 * registerBlock, so adding one there adds both entries. Nothing is created until register hands
 * BLOCKS to the event bus and the suppliers run.
 */
package ru.aldalin.lightsabers.registers;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.aldalin.lightsabers.blocks.ArchiveBlock;
import ru.aldalin.lightsabers.blocks.EnclaveTerminalBlock;
import ru.aldalin.lightsabers.blocks.HolocronBlock;
import ru.aldalin.lightsabers.blocks.KyberCrystalBlock;
import ru.aldalin.lightsabers.blocks.KyberCrystalSourceBlock;
import ru.aldalin.lightsabers.blocks.LightsabersForgeBlock;

public class BlockRegister {
  public static final DeferredRegister<Block> BLOCKS =
          DeferredRegister.create(ForgeRegistries.BLOCKS, "lightsabers");

  public static final RegistryObject<Block> LIGHTSABERS_FORGE = registerBlock("lightsabers_forge",
          () -> new LightsabersForgeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60955_()));

  public static final RegistryObject<Block> STONE_CRYSTAL_SOURCE = registerBlock("stone_crystal_source",
          () -> new KyberCrystalSourceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60999_(), 1));
  public static final RegistryObject<Block> DEEPSLATE_CRYSTAL_SOURCE = registerBlock("deepslate_crystal_source",
          () -> new KyberCrystalSourceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152550_).m_60999_(), 2));
  /**
   * The registry name is "ore_crystal", not the field name, so that id is what other references to
   * this block must use.
   */
  public static final RegistryObject<Block> KYBER_CRYSTAL_BLOCK = registerBlock("ore_crystal",
          () -> new KyberCrystalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50211_).m_60955_().m_60918_(SoundType.f_154655_)));

  /**
   * These are non-final and are read inside the holocron suppliers, so their values are taken when
   * the blocks are built, not when this class loads.
   */
  public static int JEDI_TYPE = 0;
  public static int SITH_TYPE = 1;

  public static final RegistryObject<Block> JEDI_HOLOCRON = registerBlock("holocron_jedi",
          () -> new HolocronBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50211_).m_60955_().m_60918_(SoundType.f_56762_), JEDI_TYPE));
  public static final RegistryObject<Block> SITH_HOLOCRON = registerBlock("holocron_sith",
          () -> new HolocronBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50214_).m_60955_().m_60918_(SoundType.f_56762_), SITH_TYPE));

  public static final RegistryObject<Block> ARCHIVE_BLOCK = registerBlock("archive_block",
          () -> new ArchiveBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50334_).m_60999_()));

  public static final RegistryObject<Block> ENCLAVE_TERMINAL = registerBlock("enclave_terminal",
          () -> new EnclaveTerminalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50334_).m_60955_().m_60999_()));


  /**
   * Returns the block's RegistryObject so the static fields can hold it. The item is registered as
   * a side effect under the same name.
   */
  private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
    RegistryObject<T> toReturn = BLOCKS.register(name, block);
    registerBlockItem(name, toReturn);
    return toReturn;
  }

  private static <T extends Block> RegistryObject<Item> registerBlockItem(String name, RegistryObject<T> block) {
    // block.get() sits inside the supplier, so the block is only looked up when the item is built,
    // after the block registry has been filled.
    return ItemsRegister.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
  }

  /**
   * Must be called with the event bus the registry events fire on, or none of the blocks above are
   * registered.
   */
  public static void register(IEventBus eventBus) {
    BLOCKS.register(eventBus);
  }
}
