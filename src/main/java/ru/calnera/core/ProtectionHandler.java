/*
 * Forge event listeners that stop player, machine, mob and explosion actions that a region or the
 * global rules forbid. The static denying method settles one flag at one block. It checks the
 * region's own flag first, then the flag's region default, then the global rules. Most handlers
 * turn their event into block coordinates, call denying, then cancel or deny the event and warn
 * the player. A per-instance map, keyed by player UUID, holds each player's last position from the
 * tick handler so that a forbidden border crossing can be rolled back; logout drops the entry.
 */
package ru.calnera.core;

import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.BlockButton;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockFenceGate;
import net.minecraft.block.BlockLever;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.ChunkPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.EntityInteractEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.FillBucketEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;

/**
 * Only the track map is instance state, so each registered instance keeps its own border-tracking
 * positions; every other helper is static and shared by all handlers.
 */
public class ProtectionHandler {

    /**
     * Reads HiTechCore.REGIONS on every call, so handlers always see whatever manager that field
     * holds at the moment.
     */
    private static RegionManager regions() { return HiTechCore.REGIONS; }

    /**
     * Turns entity coordinates (doubles) into the block coordinates that region lookups take,
     * using MathHelper.func_76128_c.
     */
    private static int floor(double v) { return MathHelper.func_76128_c(v); }

    /** Вернуть регион, который запрещает flag, или null. Для guestsOnly-флагов право
     *  hitech.regions.bypass и участники региона проходят. Сначала проверяется регион в точке,
     *  потом — глобальные правила. */
    static Region denying(EntityPlayer p, World w, int bx, int by, int bz, Flags.Def f) {
        // A null world or a set field_72995_K flag gives null here, so every handler built on
        // denying lets the action through on that side.
        if (w == null || w.field_72995_K) return null;
        int dim = w.field_73011_w.field_76574_g;

        // Регион, в котором лежит проверяемая точка.
        Region r = regions().at(dim, bx, by, bz);
        // Membership and bypass exemptions apply only to guestsOnly flags and only when a player
        // is given; callers that pass null (PvP, fall and mob damage) get the same answer for
        // members and strangers.
        if (p != null && f.guestsOnly) {
            // Fake players skip the bypass and membership checks; a fake player standing inside r
            // and acting on a block in r passes, while one standing outside r is refused, and
            // nothing is refused when r is null or protectFromMachines is off.
            if (p instanceof FakePlayer) {
                // Механизмы: блокируем, только если механизм стоит вне региона цели.
                if (r == null || !HiTechCore.protectFromMachines) return null;
                return r.contains(dim, floor(p.field_70165_t), floor(p.field_70163_u), floor(p.field_70161_v)) ? null : r;
            }
            if (Perms.has(p, Perms.REGIONS_BYPASS)) return null;
            if (r != null && r.isMember(p.func_146103_bH().getId())) return null; // участник → пропуск
        }
        // Precedence: an explicit region value wins; if the region leaves the flag unset,
        // regionDefault decides; only when both are null does the global region get a say. For
        // example, an unset flag with regionDefault false denies here even if the global value is
        // true.
        if (r != null) {
            Boolean v = r.flag(f);
            if (v != null) return v ? null : r;
            if (f.regionDefault != null) return f.regionDefault ? null : r;
        }

        // Иначе — глобальные правила.
        Region g = regions().global();
        // The global region denies only on an explicit false; an unset global value means allowed.
        Boolean gv = g.flag(f);
        return (gv != null && !gv) ? g : null;
    }

    private static Region denyingAt(EntityPlayer p, Entity at, Flags.Def f) {
        // Uses the entity's own world and its current position, not the acting player's.
        return denying(p, at.field_70170_p, floor(at.field_70165_t), floor(at.field_70163_u), floor(at.field_70161_v), f);
    }

    /**
     * Doors, trapdoors, gates, buttons and levers are checked with USE even if they carry a tile
     * entity, so they are never treated as containers.
     */
    private static boolean isUsable(Block b) {
        return b instanceof BlockDoor || b instanceof BlockTrapDoor || b instanceof BlockFenceGate
                || b instanceof BlockButton || b instanceof BlockLever;
    }

    private static void warn(EntityPlayer p, Region r, String what) {
        // Null and fake players get no message, so machine actions are refused silently.
        if (p == null || p instanceof FakePlayer) return;
        if (r.isGlobal()) {
            Util.warnText(p, "§cНа сервере запрещено: " + what + ".");
        } else {
            Util.warnText(p, "§cПриват «" + r.name + "» (" + r.ownerName + "): нельзя " + what + ".");
        }
    }

    // ---- выделение ----

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onInteractWand(PlayerInteractEvent e) {
        // Runs at HIGHEST priority and cancels the event, and onInteract returns early on
        // cancelled events, so wand clicks never reach the protection checks or their warnings.
        EntityPlayer p = e.entityPlayer;
        if (p.field_70170_p.field_72995_K || !Util.isWand(p.func_71045_bC())) return;
        // Right clicks in the air are ignored; every other action that is not LEFT_CLICK_BLOCK
        // sets the second corner.
        if (e.action == PlayerInteractEvent.Action.RIGHT_CLICK_AIR) return;
        // Each player's selection is stored under their UUID.
        Selections.Sel s = HiTechCore.SELECTIONS.get(p.func_146103_bH().getId());
        int dim = p.field_70170_p.field_73011_w.field_76574_g;
        if (e.action == PlayerInteractEvent.Action.LEFT_CLICK_BLOCK) {
            // Each corner keeps its own dimension; the selected size is added to the message only
            // when s.complete() reports both corners as set.
            s.dim1 = dim; s.x1 = e.x; s.y1 = e.y; s.z1 = e.z;
            Util.msg(p, "§dТочка 1: §f" + e.x + ", " + e.y + ", " + e.z + (s.complete() ? " §7— выделено " + s.size() : ""));
        } else {
            s.dim2 = dim; s.x2 = e.x; s.y2 = e.y; s.z2 = e.z;
            Util.msg(p, "§dТочка 2: §f" + e.x + ", " + e.y + ", " + e.z + (s.complete() ? " §7— выделено " + s.size() : ""));
        }
        // Cancelling keeps the wand click from breaking or using the clicked block.
        e.setCanceled(true);
    }

    // ---- ломание / установка блоков ----

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onBreak(BlockEvent.BreakEvent e) {
        // The breaker is checked at the broken block itself with BUILD, so members and bypass
        // holders pass.
        Region r = denying(e.getPlayer(), e.world, e.x, e.y, e.z, Flags.BUILD);
        if (r != null) { e.setCanceled(true); warn(e.getPlayer(), r, "ломать блоки"); }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onPlace(BlockEvent.PlaceEvent e) {
        Region r = denying(e.player, e.world, e.x, e.y, e.z, Flags.BUILD);
        // Extra positions are checked only when the main position is allowed, and the first
        // denying snapshot ends the loop, so a multi-block placement is refused if any replaced
        // cell lies in a forbidding region.
        if (r == null && e instanceof BlockEvent.MultiPlaceEvent) {
            for (BlockSnapshot s : ((BlockEvent.MultiPlaceEvent) e).getReplacedBlockSnapshots()) {
                r = denying(e.player, e.world, s.x, s.y, s.z, Flags.BUILD);
                if (r != null) break;
            }
        }
        if (r != null) { e.setCanceled(true); warn(e.player, r, "ставить блоки"); }
    }

    // ---- взаимодействие с блоками / предметами ----

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onInteract(PlayerInteractEvent e) {
        if (e.isCanceled() || e.action == PlayerInteractEvent.Action.RIGHT_CLICK_AIR) return;
        EntityPlayer p = e.entityPlayer;
        World w = p.field_70170_p;
        if (w.field_72995_K) return;

        if (e.action == PlayerInteractEvent.Action.LEFT_CLICK_BLOCK) {
            // Левый клик: проверяем сам блок и соседний по грани.
            Region r = denying(p, w, e.x, e.y, e.z, Flags.BUILD);
            // The block on the far side of the clicked face is checked too, and a denial at either
            // cell cancels the click.
            ForgeDirection d = ForgeDirection.getOrientation(e.face);
            if (r == null) r = denying(p, w, e.x + d.offsetX, e.y + d.offsetY, e.z + d.offsetZ, Flags.BUILD);
            if (r != null) { e.setCanceled(true); warn(p, r, "ломать блоки"); }
            return;
        }

        // RIGHT_CLICK_BLOCK
        Block b = w.func_147439_a(e.x, e.y, e.z);
        // The flag is USE for usable blocks, CHEST for any other block with a tile entity
        // (func_147438_o not null), and USE for everything else.
        Flags.Def blockFlag = isUsable(b) ? Flags.USE
                : (w.func_147438_o(e.x, e.y, e.z) != null ? Flags.CHEST : Flags.USE); // любой TileEntity ≈ контейнер
        Region rb = denying(p, w, e.x, e.y, e.z, blockFlag);
        ForgeDirection d = ForgeDirection.getOrientation(e.face);
        // LIGHTER is tested at the clicked block and at its neighbour across the face, the same
        // pair of cells that left clicks check.
        Region ri = denying(p, w, e.x, e.y, e.z, Flags.LIGHTER);
        if (ri == null) ri = denying(p, w, e.x + d.offsetX, e.y + d.offsetY, e.z + d.offsetZ, Flags.LIGHTER);
        if (p.func_71045_bC() == null) ri = null; // LIGHTER запрещает только применять предметы

        // Block use and item use are denied separately, so a player may still use an item where
        // opening the block is refused, or the reverse.
        if (rb != null) {
            e.useBlock = Event.Result.DENY;
            warn(p, rb, blockFlag == Flags.CHEST ? "открывать сундуки и машины" : "пользоваться этим");
        }
        if (ri != null) {
            e.useItem = Event.Result.DENY;
            // Only one warning is sent: when both are refused, the block message wins.
            if (rb == null) warn(p, ri, "применять здесь предметы");
        }
        // Совсем отменяем только если нельзя ни то, ни другое.
        if (rb != null && ri != null) e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onBucket(FillBucketEvent e) {
        MovingObjectPosition t = e.target;
        // Only hits on a block are checked; a missing target or an entity hit leaves the event
        // alone.
        if (t == null || t.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK) return;
        ForgeDirection d = ForgeDirection.getOrientation(t.field_72310_e);
        Region r = denying(e.entityPlayer, e.world, t.field_72311_b, t.field_72312_c, t.field_72309_d, Flags.BUILD);
        // The cell across the hit side is checked as well, since either cell may lie inside a
        // region.
        if (r == null) r = denying(e.entityPlayer, e.world, t.field_72311_b + d.offsetX, t.field_72312_c + d.offsetY, t.field_72309_d + d.offsetZ, Flags.BUILD);
        if (r != null) { e.setCanceled(true); warn(e.entityPlayer, r, "пользоваться вёдрами"); }
    }

    // ---- ПвП и прочее ----

    /** В чьей зоне PvP запрещён: зона атакующего или жертвы (любая «нет» побеждает). */
    private static Region pvpDenied(EntityPlayer attacker, EntityPlayer victim) {
        // Self-damage and fake-player attacks are never refused; passing a null player means
        // membership and bypass give no PvP exemption.
        if (attacker == victim || attacker instanceof FakePlayer) return null;
        // The victim's position is checked first, so the victim's region is the one named in the
        // warning when both sides forbid PvP.
        Region a = denyingAt(null, victim, Flags.PVP);   // без учёта участников региона
        if (a != null) return a;
        return denyingAt(null, attacker, Flags.PVP);
    }

    /** Проверка удара по сущности. Возвращает true, если удар надо гасить (и предупреждает игрока). */
    private boolean blockAttack(EntityPlayer p, Entity target) {
        // Returning false means the hit goes ahead: no player, field_72995_K set on the player's
        // world, or no target.
        if (p == null || p.field_70170_p.field_72995_K || target == null) return false;
        Region r; String what;
        if (target instanceof EntityPlayer) {
            r = pvpDenied(p, (EntityPlayer) target);
            what = "драться (PvP выключено)";
        } else if (target instanceof IMob) {
            return false; // враждебных мобов бить всегда можно
        } else if (target instanceof EntityHanging) {
            // Hanging entities are checked with BUILD, so region members may still break them.
            r = denyingAt(p, target, Flags.BUILD); // рамки и картины защищаются как постройки
            what = "ломать рамки и картины";
        } else {
            // Every other non-player, non-IMob entity falls under DAMAGE_ANIMALS, not only
            // animals.
            r = denyingAt(p, target, Flags.DAMAGE_ANIMALS);
            what = "бить животных";
        }
        if (r != null) warn(p, r, what);
        return r != null;
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onAttack(AttackEntityEvent e) {
        // The check is shared with onLivingAttack's wider damage path, but only this direct-hit
        // path warns the player.
        if (blockAttack(e.entityPlayer, e.target)) e.setCanceled(true);
    }

    /** Любой урон по живым сущностям: неуязвимость, падение, мобы, PvP и животные. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onLivingAttack(LivingAttackEvent e) {
        EntityLivingBase target = e.entityLiving;
        if (target.field_70170_p.field_72995_K) return;
        Entity src = e.source == null ? null : e.source.func_76346_g();
        if (target instanceof EntityPlayer) {
            // INVINCIBLE: неуязвимость на участке; урон от пустоты проходит.
            if (e.source != DamageSource.field_76380_i
                    && regions().stateAt(target.field_71093_bK, floor(target.field_70165_t),
                    floor(target.field_70163_u), floor(target.field_70161_v), Flags.INVINCIBLE) == Boolean.TRUE) {
                e.setCanceled(true);
                return;
            }
            // Урон от падения.
            if (e.source == DamageSource.field_76379_h && denyingAt(null, target, Flags.FALL_DAMAGE) != null) {
                e.setCanceled(true);
                return;
            }
            // Урон от враждебных мобов.
            if (src instanceof IMob && denyingAt(null, target, Flags.MOB_DAMAGE) != null) {
                e.setCanceled(true);
                return;
            }
            // PvP.
            if (src instanceof EntityPlayer && pvpDenied((EntityPlayer) src, (EntityPlayer) target) != null)
                e.setCanceled(true);
            // Player targets stop here, so the DAMAGE_ANIMALS check below never applies to
            // players.
            return;
        }
        // Damage from a player to any non-IMob living entity is cancelled when DAMAGE_ANIMALS is
        // refused at the target, with no warning on this path.
        if (src instanceof EntityPlayer && !(target instanceof IMob)
                && denyingAt((EntityPlayer) src, target, Flags.DAMAGE_ANIMALS) != null)
            e.setCanceled(true);
    }

    // ПКМ по сущности (кроме игроков).
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onEntityInteract(EntityInteractEvent e) {
        // Players are excluded, so right clicks on players never hit INTERACT; other entities are
        // checked at their own position with membership exemptions.
        if (e.target instanceof EntityPlayer || e.entityPlayer.field_70170_p.field_72995_K) return;
        Region r = denyingAt(e.entityPlayer, e.target, Flags.INTERACT);
        if (r != null) { e.setCanceled(true); warn(e.entityPlayer, r, "трогать существ и предметы"); }
    }

    // ---- спавн ----

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onSpawn(LivingSpawnEvent.CheckSpawn e) {
        if (e.world.field_72995_K) return;
        // IMob entities are checked with MOB_SPAWNING and EntityAnimal with ANIMAL_SPAWNING; any
        // other living entity spawns unchecked.
        Flags.Def f = e.entityLiving instanceof IMob ? Flags.MOB_SPAWNING
                : (e.entityLiving instanceof EntityAnimal ? Flags.ANIMAL_SPAWNING : null);
        if (f == null) return;
        // Флаг выключен — спавн запрещён; иначе для мобов проверяем лимит ниже.
        if (regions().stateAt(e.world.field_73011_w.field_76574_g, floor(e.x), floor(e.y), floor(e.z), f) == Boolean.FALSE) {
            e.setResult(Event.Result.DENY);
            return;
        }
        // Лимит мобов в мире.
        if (f == Flags.MOB_SPAWNING && MobCap.overCap(e.world)) {
            e.setResult(Event.Result.DENY);
        }
    }

    // ---- подбор/выброс предметов ----

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onPickup(EntityItemPickupEvent e) {
        // Checked at the item entity's position and refused silently.
        if (denyingAt(e.entityPlayer, e.item, Flags.ITEM_PICKUP) != null) e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onToss(ItemTossEvent e) {
        if (e.player == null || e.player.field_70170_p.field_72995_K) return;
        // Dropping is judged at the thrower's own position.
        Region r = denyingAt(e.player, e.player, Flags.ITEM_DROP);
        if (r != null) {
            e.setCanceled(true);
            // If func_70441_a accepts the stack, the toss stays cancelled, func_75142_b is called
            // on the player's field_71069_bz and the warning is sent; if it returns false, the
            // cancel is undone so the item still drops.
            if (e.player.field_71071_by.func_70441_a(e.entityItem.func_92059_d())) {
                e.player.field_71069_bz.func_75142_b();
                warn(e.player, r, "выбрасывать предметы");
            } else {
                e.setCanceled(false); // инвентарь полон — пусть выбросит
            }
        }
    }

    // ---- взрывы ----

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onExplosion(ExplosionEvent.Detonate e) {
        // Every affected block inside any region is removed from the explosion list, whatever the
        // region's flags or the cause of the blast.
        if (e.world.field_72995_K) return;
        int dim = e.world.field_73011_w.field_76574_g;
        Iterator<ChunkPosition> it = e.getAffectedBlocks().iterator();
        while (it.hasNext()) {
            ChunkPosition c = it.next();
            if (regions().at(dim, c.field_151329_a, c.field_151327_b, c.field_151328_c) != null) it.remove();
        }
        Iterator<Entity> ents = e.getAffectedEntities().iterator();
        while (ents.hasNext()) {
            Entity en = ents.next();
            // Players and IMob entities stay in the list even inside regions; other entities
            // inside a region are removed.
            if (en instanceof EntityPlayer || en instanceof IMob) continue;
            if (regions().at(dim, floor(en.field_70165_t), floor(en.field_70163_u), floor(en.field_70161_v)) != null) ents.remove();
        }
    }

    // ---- вход/выход/пересечение границ территории ----

    /** Последняя известная позиция игрока; запретный переход откатывается на неё. */
    private static final class Track {
        /**
         * The region is kept by name and looked up again with byName when the player leaves it.
         */
        String region; // имя региона или null вне регионов
        int dim; double x, y, z;
    }

    /**
     * An entry is created on a player's first checked tick and removed at logout.
     */
    private final Map<UUID, Track> track = new HashMap<UUID, Track>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Only the END phase of real server players is handled; fake players are never tracked.
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof EntityPlayerMP)
                || e.player instanceof FakePlayer) return;
        // Checks run only when field_70173_aa is a multiple of five, so a rollback returns the
        // player to a position recorded up to five ticks earlier.
        if (e.player.field_70173_aa % 5 != 0) return;
        EntityPlayerMP p = (EntityPlayerMP) e.player;
        UUID id = p.func_146103_bH().getId();
        Region now = regions().at(p.field_70170_p.field_73011_w.field_76574_g,
                floor(p.field_70165_t), floor(p.field_70163_u), floor(p.field_70161_v));
        Track t = track.get(id);
        // A new entry starts with the current region name and dim 0; for a player first seen in
        // another dimension, say -1, changed is true but the dimensions differ, so no messages are
        // sent and the position is simply stored.
        if (t == null) { t = new Track(); t.region = now == null ? null : now.name; track.put(id, t); }
        String nowName = now == null ? null : now.name;
        // Regions are compared by name; a change of dimension also counts as a change.
        boolean changed = t.dim != p.field_71093_bK
                || (nowName == null ? t.region != null : !nowName.equals(t.region));

        // Transitions are checked only within the same dimension; a dimension change just updates
        // the stored position.
        if (changed && t.dim == p.field_71093_bK) {
            // If byName finds no region under the old name, before stays null and no exit check or
            // farewell happens.
            Region before = t.region == null ? null : regions().byName(t.region);
            Region exitDeny = before == null ? null
                    : denying(p, p.field_70170_p, floor(t.x), floor(t.y), floor(t.z), Flags.EXIT);
            Region entryDeny = now == null ? null
                    : denying(p, p.field_70170_p, floor(p.field_70165_t), floor(p.field_70163_u), floor(p.field_70161_v), Flags.ENTRY);
            // A denial counts only when the denying region is the very region being left or
            // entered; if global rules refuse EXIT, denying returns the global region, which is
            // not before, so the crossing is allowed.
            if ((exitDeny != null && exitDeny == before) || (entryDeny != null && entryDeny == now)) {
                // Запретный переход — возвращаем на предыдущее место.
                p.field_71135_a.func_147364_a(t.x, t.y, t.z, p.field_70177_z, p.field_70125_A);
                Util.warnText(p, entryDeny != null && entryDeny == now
                        ? "§cНа территорию «" + now.name + "» вход запрещён."
                        : "§cС территории «" + before.name + "» выходить нельзя.");
                return;
            }
            if (before != null) {
                // A region's custom FAREWELL text wins; the generic leave message appears only
                // when enterMessages is on and the player is now outside all regions.
                String fw = before.flags.get(Flags.FAREWELL.name);
                if (fw != null) Util.msg(p, Util.color(fw));
                else if (HiTechCore.enterMessages && now == null)
                    Util.msg(p, "§7Вы покинули территорию §e" + before.name);
            }
            if (now != null) {
                // A custom GREETING wins; otherwise the generic entry message, naming the owner,
                // appears whenever enterMessages is on.
                String gr = now.flags.get(Flags.GREETING.name);
                if (gr != null) Util.msg(p, Util.color(gr));
                else if (HiTechCore.enterMessages)
                    Util.msg(p, "§7Вы вошли на территорию §e" + now.name + "§7 (владелец §e" + now.ownerName + "§7)");
            }
        }
        // Reached after an allowed crossing or no change at all, so the stored position is always
        // one the player was allowed to be at.
        t.region = nowName; t.dim = p.field_71093_bK; t.x = p.field_70165_t; t.y = p.field_70163_u; t.z = p.field_70161_v;
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent e) { track.remove(e.player.func_146103_bH().getId()); }
}
