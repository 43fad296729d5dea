// Stand-in for NeoForge's IAttachmentHolder.
package net.neoforged.neoforge.attachment;


public interface IAttachmentHolder {
}
