/*
 * Handles the /rg command family for named land claims. The dispatcher lower-cases the first
 * argument and either handles it inline or passes it to the claim, flag, info and list helpers,
 * all of which work on the shared RegionManager from HiTechCore.REGIONS. Region bounds come from
 * the player's two-point selection in HiTechCore.SELECTIONS, so select copies a region back into
 * that selection and redefine writes it forward again. Admins who can bypass regions pass every
 * check. Only the main owner may delete, transfer or change co-owners, and edits to an existing
 * region's fields or maps are followed by regions().save().
 */
package ru.calnera.core;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.MathHelper;

/**
 * /rg <sub> — все операции с приватами по уникальному названию.
 *
 * Участок = выделение игрока; при fullHeight — по высоте от самого низа
 * мира до неба.
 */
public class CommandRegion extends CommandBase {

    /**
     * Whole-string match of 1 to 32 Latin or Cyrillic letters (including Ё/ё), digits, underscores
     * or hyphens, so "my-home_2" passes and "my home" fails on the space. It is checked only when
     * a new claim is created, not on redefine.
     */
    private static final Pattern NAME =
        Pattern.compile("[0-9A-Za-zА-Яа-яЁё_\\-]{1,32}");

    /** Подкоманды для автодополнения. */
    private static final List<String> SUB = Arrays.asList(
        "claim", "define", "redefine", "delete",
        "addmember", "removemember", "addowner", "removeowner",
        "setowner", "info", "list", "flag", "flags",
        "select", "tp", "sel", "wand", "help");

    /**
     * Returns "rg", the word that the usage and help text refer to.
     */
    @Override public String func_71517_b() { return "rg"; }
    /**
     * The extra words "region" and "regions" reach the same dispatcher as "rg".
     */
    public List<String> func_71514_a() {
        return Arrays.asList("region", "regions");
    }
    public String func_71518_a(ICommandSender sender) { return "/rg help"; }
    public int func_82362_a() { return 0; }
    /**
     * Returns true for every sender, so the only limits on what a sender may do are the
     * per-subcommand checks below.
     */
    public boolean func_71519_b(ICommandSender sender) { return true; }

    /**
     * Every subcommand reads and mutates this one shared manager, so a change made here is what
     * later lookups, listings and saves see.
     */
    private static RegionManager regions() { return HiTechCore.REGIONS; }

    /**
     * The claim line mentions the full-height rule only when HiTechCore.fullHeight is set, and the
     * admin line is sent only to senders that can bypass regions.
     */
    private static void help(ICommandSender sender) {
        Util.msg(sender, "§6=== Приваты ===");
        Util.msg(sender, "§e//wand§7 — топор: ЛКМ = точка 1, ПКМ = точка 2 (или §e//pos1§7 / §e//pos2§7 там, где стоите)");
        Util.msg(sender, "§e/rg claim <название>§7 — заприватить выделенное"
            + (HiTechCore.fullHeight ? " (от низа мира до неба)" : ""));
        Util.msg(sender, "§e/rg addmember|removemember <название> <ник>§7 — строить могут участники");
        Util.msg(sender, "§e/rg addowner|removeowner <название> <ник>§7 — совладельцы управляют приватом");
        Util.msg(sender, "§e/rg flag <название> <флаг> [allow|deny|текст]§7 — без значения = сбросить; §e/rg flags§7 — список флагов");
        Util.msg(sender, "§e/rg info [название]§7, §e/rg list§7, §e/rg redefine <название>§7 (новые границы), §e/rg delete <название>");
        Util.msg(sender, "§e/rg select <название>§7 — взять границы привата в выделение, §e/rg setowner <название> <ник>");
        if (Util.canBypassRegions(sender)) {
            Util.msg(sender, "§cАдмин: §e/rg define§7 (без лимитов), §e/rg tp§7, §e/rg flag __global__ pvp deny§7 — на весь мир, §e/rg list all");
        }
    }

    /** Приват по названию; «__global__» — глобальный регион мира. */
    private static Region needRegion(String name) {
        // The exact lookup runs first. Only when it returns null is the name compared with
        // Region.GLOBAL ignoring case, so "__GLOBAL__" also resolves to the world's global region.
        // Any other miss throws with a hint to /rg list.
        Region r = regions().byName(name);
        if (r == null) {
            if (name.equalsIgnoreCase(Region.GLOBAL)) return regions().global();
            throw new CommandException("Привата «" + name + "» нет. Ваши приваты: /rg list");
        }
        return r;
    }

    private static UUID senderId(ICommandSender sender) {
        // Yields null for any sender that is not an EntityPlayerMP, so such senders pass ownership
        // checks only through the bypass permission.
        return sender instanceof EntityPlayerMP
            ? ((EntityPlayerMP) sender).func_146103_bH().getId() : null;
    }

    /** __global__ меняет только админ, обычный приват — админ или владельцы. */
    private static void needManage(ICommandSender sender, Region r) {
        // For the global region only the bypass permission counts. For an ordinary region the
        // sender passes with the bypass permission or when r.isOwner accepts the sender's id.
        if (r.isGlobal() ? !Util.canBypassRegions(sender)
                : !Util.canBypassRegions(sender) && !r.isOwner(senderId(sender))) {
            throw new CommandException("Управлять приватом «" + r.name
                + "» могут только его владельцы (" + r.ownerName + ").");
        }
    }

    /** Удалять/передавать приват может только главный владелец (или админ). */
    private static boolean isMain(ICommandSender sender, Region r) {
        // Compares the UUID string with r.owner alone, so entries in r.owners do not count as the
        // main owner. A sender that is not a player has a null id and passes only through the
        // bypass permission.
        UUID id = senderId(sender);
        return Util.canBypassRegions(sender)
            || (id != null && id.toString().equals(r.owner));
    }

    /** Макс. число приватов игрока — по праву Perms (иначе HiTechCore.maxRegions). */
    private static int maxRegions(EntityPlayerMP player) {
        // The permission value (default HiTechCore.maxRegions) is cast to int because claim
        // compares it with a list size.
        return (int) Perms.value(player, Perms.REGIONS_MAX, HiTechCore.maxRegions);
    }

    /** Макс. площадь участка в блоках — по праву Perms. */
    private static long maxArea(EntityPlayerMP player) {
        // The default is HiTechCore.maxArea. Claim compares this value with the selection's width
        // times depth.
        return Perms.value(player, Perms.REGIONS_AREA, HiTechCore.maxArea);
    }

    public void func_71515_b(ICommandSender sender, String[] args) {
        // With no arguments the command shows help. Lower-casing lets "CLAIM" work, and any
        // unknown word falls to the default help branch.
        String sub = args.length == 0 ? "help" : args[0].toLowerCase();
        switch (sub) {
            case "claim":
                claim(sender, args, false, null);
                break;
            case "define":
                // Same path as claim, but with admin set to true, which skips the count and area
                // limits, keeps the selection's own Y range and allows overlaps.
                if (!Util.canBypassRegions(sender)) {
                    throw new CommandException("Только для администрации. Игрокам: /rg claim");
                }
                claim(sender, args, true, null);
                break;
            case "redefine": {
                // новые границы у существующего привата, имя и владельцы те же
                if (args.length < 2) {
                    throw new WrongUsageException("/rg redefine <название>");
                }
                // Redefine checks that the region exists, is not global and is managed by the
                // sender. It then reuses claim with existing set, so the name in args[1] is not
                // checked against the pattern or the taken names. Bypass senders get admin mode.
                Region r = needRegion(args[1]);
                if (r.isGlobal()) {
                    throw new CommandException("У __global__ нет границ.");
                }
                needManage(sender, r);
                claim(sender, args, Util.canBypassRegions(sender), r);
                break;
            }
            case "delete":
            // "remove" is accepted here but is not offered by tab completion.
            case "remove": {
                if (args.length < 2) {
                    throw new WrongUsageException("/rg delete <название>");
                }
                Region r = needRegion(args[1]);
                if (r.isGlobal()) {
                    throw new CommandException("__global__ удалить нельзя — сбросьте его флаги.");
                }
                if (!isMain(sender, r)) {
                    throw new CommandException("Удалить приват может только главный владелец ("
                        + r.ownerName + ").");
                }
                regions().remove(r);
                Util.msg(sender, "§aПриват «" + r.name + "» удалён.");
                break;
            }
            case "addmember":
            case "removemember":
            case "addowner":
            case "removeowner": {
                // /rg addmember <название> <ник> — кто может строить
                // /rg addowner <название> <ник> — могут и флаги/участников, только глава ставит/снимает
                if (args.length < 3) {
                    throw new WrongUsageException(
                        "/rg " + sub + " <название> <ник>");
                }
                Region r = needRegion(args[1]);
                if (r.isGlobal()) {
                    throw new CommandException("В __global__ нет участников.");
                }
                // The "owner" suffix picks addowner/removeowner, which need the main owner. Member
                // changes only need the manage check.
                boolean owners = sub.endsWith("owner");
                if (owners) {
                    if (!isMain(sender, r)) {
                        throw new CommandException("Совладельцев назначает только главный"
                            + " владелец (" + r.ownerName + ").");
                    }
                } else {
                    needManage(sender, r);
                }
                // The region's own map is edited directly, keyed by UUID string with the player
                // name as value.
                Map<String, String> map = owners ? r.owners : r.members;
                String role = owners ? "совладелец" : "участник";
                if (sub.startsWith("add")) {
                    GameProfile gp = Util.findPlayer(args[2]);
                    // Keyed by UUID, so adding the same player twice replaces the stored name
                    // instead of creating a second entry.
                    map.put(gp.getId().toString(), gp.getName());
                    regions().save();
                    Util.msg(sender, "§a" + gp.getName() + " теперь " + role
                        + " привата «" + r.name + "».");
                } else {
                    // Removal matches the stored name ignoring case, so a player renamed since
                    // being added is found by the old name. If several entries match, the last one
                    // iterated wins.
                    String found = null;
                    for (Map.Entry<String, String> m : map.entrySet()) {
                        if (m.getValue().equalsIgnoreCase(args[2])) found = m.getKey();
                    }
                    if (found == null) {
                        throw new CommandException("«" + args[2] + "» не " + role
                            + " привата «" + r.name + "».");
                    }
                    map.remove(found);
                    regions().save();
                    Util.msg(sender, "§a" + args[2] + " больше не " + role
                        + " привата «" + r.name + "».");
                }
                break;
            }
            case "setowner": {
                if (args.length < 3) {
                    throw new WrongUsageException("/rg setowner <название> <ник>");
                }
                Region r = needRegion(args[1]);
                if (r.isGlobal()) {
                    throw new CommandException("У __global__ нет владельца.");
                }
                if (!isMain(sender, r)) {
                    throw new CommandException("Передать приват может только главный владелец ("
                        + r.ownerName + ").");
                }
                GameProfile gp = Util.findPlayer(args[2]);
                // The new main owner is dropped from both maps so he is not listed twice. The
                // previous owner is not added to any map, so he keeps rights only if he was
                // already listed as a co-owner or member.
                r.members.remove(gp.getId().toString());
                r.owners.remove(gp.getId().toString()); // теперь он сам главный
                r.owner = gp.getId().toString();
                r.ownerName = gp.getName();
                regions().save();
                Util.msg(sender, "§aТеперь владелец привата «" + r.name + "» — " + gp.getName() + ".");
                break;
            }
            case "info":
                info(sender, args);
                break;
            case "list":
                list(sender, args);
                break;
            case "flag":
                flag(sender, args);
                break;
            case "flags":
                Util.msg(sender, "§6Флаги (§e/rg flag <название> <флаг> allow|deny§6, "
                    + "без значения — сбросить):");
                // One line per defined flag, marking guests-only flags and showing the in-region
                // default when regionDefault is non-null.
                for (Flags.Def f : Flags.ALL.values()) {
                    Util.msg(sender, "§e" + f.name + "§7 — " + f.description
                        + (f.guestsOnly ? " §8(для гостей)" : "")
                        + (f.regionDefault != null
                            ? " §8[в привате по умолчанию: "
                                + (f.regionDefault ? "allow" : "deny") + "]" : ""));
                }
                break;
            case "select": {
                // /rg select <название> — границы привата в выделение,
                // дальше можно подвинуть точки топором и /rg redefine
                if (args.length < 2) {
                    throw new WrongUsageException("/rg select <название>");
                }
                Region r = needRegion(args[1]);
                if (r.isGlobal()) {
                    throw new CommandException("У __global__ нет границ.");
                }
                EntityPlayerMP p = func_71521_c(sender);
                // Both points get the region's dimension and its min/max corners, so the selection
                // is complete at once and can be adjusted with the axe before /rg redefine.
                Selections.Sel s = HiTechCore.SELECTIONS.get(senderId(p));
                s.dim1 = s.dim2 = r.dim;
                s.x1 = r.minX; s.y1 = r.minY; s.z1 = r.minZ;
                s.x2 = r.maxX; s.y2 = r.maxY; s.z2 = r.maxZ;
                Util.msg(sender, "§aВыделены границы «" + r.name + "». Измените точки"
                    + " топором и выполните /rg redefine " + r.name);
                break;
            }
            case "tp": {
                // /rg tp <название> — телепорт в центр привата
                if (!Util.canBypassRegions(sender)) {
                    throw new CommandException("Только для администрации.");
                }
                if (args.length < 2) {
                    throw new WrongUsageException("/rg tp <название>");
                }
                Region r = needRegion(args[1]);
                if (r.isGlobal()) {
                    throw new CommandException("У __global__ нет границ.");
                }
                EntityPlayerMP p = func_71521_c(sender);
                // Integer division truncates toward zero. minX 10 and maxX 15 give 12, while minX
                // -15 and maxX -10 give -12. The +0.5 places the player mid-block, Y comes from
                // Teleport.safeY, and the player's own field_70177_z and field_70125_A are passed
                // through unchanged.
                int x = (r.minX + r.maxX) / 2;
                int z = (r.minZ + r.maxZ) / 2;
                Teleport.to(p, new Loc(r.dim, x + 0.5, Teleport.safeY(r.dim, x, z), z + 0.5,
                    p.field_70177_z, p.field_70125_A));
                break;
            }
            case "sel": {
                // сказать размер текущего выделения
                EntityPlayerMP p = func_71521_c(sender);
                Selections.Sel s = HiTechCore.SELECTIONS.get(
                    p.func_146103_bH().getId());
                // An incomplete selection is reported with a message and a break rather than an
                // exception.
                if (!s.complete()) {
                    Util.msg(sender, "§7Выделение не готово: поставьте обе точки топором "
                        + "(//wand) в одном мире.");
                    break;
                }
                Util.msg(sender, "§7Выделено: §f(" + s.minX() + ", " + s.minY()
                    + ", " + s.minZ() + ") — (" + s.maxX() + ", " + s.maxY()
                    + ", " + s.maxZ() + ")§7, " + s.size());
                break;
            }
            case "wand":
                // Runs the separate wand command with empty arguments, exactly as if //wand had
                // been typed.
                new CommandWand().func_71515_b(sender, new String[0]);
                break;
            default:
                help(sender);
        }
    }

    /**
     * /rg claim <название>    — форма = выделение игрока.
     * /rg redefine <название> — то же, но меняет границы уже существующему привату.
     */
    private void claim(ICommandSender sender, String[] args, boolean admin, Region existing) {
        // Claim needs a player sender, because the player's selection, limits and profile id
        // supply the shape and the owner.
        EntityPlayerMP player = func_71521_c(sender);
        if (args.length < 2) {
            throw new WrongUsageException("/rg claim <название>");
        }
        String name = args[1];
        // Name checks apply only to new regions. The global name is refused even though byName may
        // not return it.
        if (existing == null) {
            if (!NAME.matcher(name).matches()) {
                throw new CommandException("Название: до 32 букв, цифр, «_» или «-», без пробелов.");
            }
            if (regions().byName(name) != null
                    || name.equalsIgnoreCase(Region.GLOBAL)) {
                throw new CommandException("Название «" + name
                    + "» уже занято, выберите другое.");
            }
        }
        UUID id = player.func_146103_bH().getId();
        Selections.Sel sel = HiTechCore.SELECTIONS.get(id);
        if (!sel.complete()) {
            throw new CommandException("Сначала выделите территорию: //wand, затем ЛКМ и ПКМ "
                + "по двум углам.");
        }

        // Non-admin claims with fullHeight on ignore the selected Y and take the whole column from
        // 0 to 255. Admin claims keep the selection's Y range.
        int minY = sel.minY(), maxY = sel.maxY();
        if (HiTechCore.fullHeight && !admin) {
            minY = 0;     // весь столб от самого низа мира
            maxY = 255;
        }

        // Bounds are inclusive, so corners at x=0 and x=9 give dx=10.
        int dx = sel.maxX() - sel.minX() + 1;
        int dz = sel.maxZ() - sel.minZ() + 1;
        if (!admin) {
            int max = maxRegions(player);
            // redefine существующего лимит по числу не проверяет
            if (existing == null && regions().ownedBy(id).size() >= max) {
                throw new CommandException("У вас уже " + max + " прив. — это максимум"
                    + " для вашего ранга. Удалите ненужный: /rg delete <название>");
            }
            long area = maxArea(player);
            // The product is taken in long so large sides cannot overflow int. A 100×50 selection
            // (5000 blocks) fails an area limit of 4096, and either side alone may also exceed
            // HiTechCore.maxSide.
            if ((long) dx * dz > area || dx > HiTechCore.maxSide || dz > HiTechCore.maxSide) {
                throw new CommandException("Слишком большой участок: " + dx + "×" + dz
                    + ". Можно до " + area + " блоков площади, сторона до "
                    + HiTechCore.maxSide + ".");
            }
        }
        // The overlap test uses the adjusted Y range and point 1's dimension, so a full-height
        // claim is checked over the whole column.
        List<Region> cross = regions().intersecting(sel.dim1, sel.minX(), minY, sel.minZ(),
            sel.maxX(), maxY, sel.maxZ());
        // For redefine this drops the region being reshaped, so its old bounds cannot block its
        // new ones.
        cross.remove(existing); // свои уточнения себя же не блокируют
        // Non-admins are refused on any overlap, naming only the first hit. Admins continue and
        // are only warned below.
        if (!cross.isEmpty() && !admin) {
            Region c = cross.get(0);
            throw new CommandException("Выделение задевает приват «" + c.name
                + "» (владелец " + c.ownerName + "). Сдвиньте точки.");
        }

        // redefine: тот же объект с новыми границами (имя/владельцы/члены/флаги целы)
        Region r = existing != null ? existing : new Region();
        r.dim = sel.dim1;
        r.minX = sel.minX(); r.maxX = sel.maxX();
        r.minY = minY; r.maxY = maxY;
        r.minZ = sel.minZ(); r.maxZ = sel.maxZ();
        // A new region gets its name, the claimer's UUID and name as main owner and a creation
        // timestamp. It goes through migrate() before being handed to the manager, while a
        // reshaped region is only saved.
        if (existing == null) {
            r.name = name;
            r.owner = id.toString();
            r.ownerName = player.func_70005_c_();
            r.created = System.currentTimeMillis();
            r.migrate();
            regions().add(r);
            Util.msg(player, "§aПриват «" + name + "» создан: " + r.describe()
                + ". Друга можно добавить: /rg addmember " + name + " <ник>");
        } else {
            regions().save();
            Util.msg(player, "§aГраницы привата «" + r.name + "» изменены: " + r.describe());
        }
        // Non-admins never reach this with overlaps, since they threw above, so this warning is
        // seen only by admin claims.
        if (!cross.isEmpty()) {
            Util.msg(player, "§eВнимание: он пересекается с другими приватами ("
                + cross.size() + ").");
        }
    }

    private void flag(ICommandSender sender, String[] args) {
        if (args.length < 3) {
            throw new WrongUsageException(
                "/rg flag <название> <флаг> [allow|deny|текст] — список: /rg flags");
        }
        // The global region can be resolved here, but the manage check then limits it to bypass
        // senders.
        Region r = needRegion(args[1]);
        needManage(sender, r);
        // Lookup uses the lower-cased argument, and f.name is the key stored in the region's flag
        // map.
        Flags.Def f = Flags.ALL.get(args[2].toLowerCase());
        if (f == null) {
            throw new CommandException("Нет флага «" + args[2]
                + "». Список: /rg flags");
        }
        // With exactly three arguments the flag key is removed, so the flag falls back to its
        // default.
        if (args.length == 3) {
            // значение не задано — флаг сбрасывается к умолчанию
            r.flags.remove(f.name);
            regions().save();
            Util.msg(sender, "§aФлаг " + f.name + " сброшен для «" + r.name + "».");
            return;
        }
        String value;
        if (f.text) {
            // текстовый флаг: значение — всё после названия флага
            value = String.join(" ", Arrays.copyOfRange(args, 3, args.length));
        } else {
            // Boolean flags accept whatever Flags.parseState recognises, but are always stored as
            // the words "allow" or "deny".
            Boolean v = Flags.parseState(args[3]);
            if (v == null) {
                throw new CommandException("Значение флага: allow или deny.");
            }
            value = v ? "allow" : "deny";
        }
        r.flags.put(f.name, value);
        regions().save();
        Util.msg(sender, "§aФлаг " + f.name + " = " + Util.color(value)
            + "§a для «" + r.name + "».");
    }

    /**
     * /rg info [название] — без названия показывает приват, в котором
     * стоит игрок.
     */
    private void info(ICommandSender sender, String[] args) {
        Region r;
        // With a name, any region including __global__ is shown. Without one, the region at the
        // player's current spot is looked up, and a null result prints a message instead of
        // throwing.
        if (args.length >= 2) {
            r = needRegion(args[1]);
        } else {
            EntityPlayerMP player = func_71521_c(sender);
            r = regions().at(player.field_70170_p.field_73011_w.field_76574_g,
                MathHelper.func_76128_c(player.field_70165_t),
                MathHelper.func_76128_c(player.field_70163_u),
                MathHelper.func_76128_c(player.field_70161_v));
            if (r == null) {
                Util.msg(sender, "§7Здесь никто не приватил.");
                return;
            }
        }
        Util.msg(sender, "§6Приват §e" + r.name + (r.isGlobal() ? ""
            : "§6, владелец §e" + r.ownerName));
        Util.msg(sender, "§7Границы: " + r.describe()
            + (r.isGlobal() || r.dim == 0 ? "" : ", измерение " + r.dim));
        if (!r.isGlobal()) {
            Util.msg(sender, "§7Совладельцы: "
                + (r.owners.isEmpty() ? "нет" : String.join(", ", r.owners.values())));
            Util.msg(sender, "§7Участники: "
                + (r.members.isEmpty() ? "нет" : String.join(", ", r.members.values())));
        }
        // Stored flags are listed as key=value with the value coloured by Util.color. An empty map
        // is shown as all defaults.
        if (r.flags.isEmpty()) {
            Util.msg(sender, "§7Флаги: по умолчанию (/rg flags)");
        } else {
            List<String> l = new ArrayList<String>();
            for (Map.Entry<String, String> f : r.flags.entrySet()) {
                l.add(f.getKey() + "=" + Util.color(f.getValue()) + "§7");
            }
            Util.msg(sender, "§7Флаги: " + String.join(", ", l));
        }
    }

    /**
     * /rg list — свои приваты; для админов /rg list all — все приваты сервера,
     * /rg list <ник> — приваты игрока.
     */
    private void list(ICommandSender sender, String[] args) {
        List<Region> l;
        // Extra arguments are honoured only for bypass senders, so "/rg list all" from a player
        // lists just his own regions. "all" lists every region except the global one, and any
        // other word is treated as an owner name.
        if (args.length >= 2 && Util.canBypassRegions(sender)) {
            if (args[1].equalsIgnoreCase("all")) {
                l = new ArrayList<Region>(regions().all());
                l.removeIf(Region::isGlobal);
            } else {
                l = regions().ownedByName(args[1]);
            }
        } else {
            // Ordinary listing needs a player sender and collects every non-global region for
            // which isMember accepts the player's id.
            UUID id = senderId(func_71521_c(sender));
            l = new ArrayList<Region>();
            for (Region r : regions().all()) if (!r.isGlobal() && r.isMember(id)) l.add(r);
        }
        if (l.isEmpty()) {
            Util.msg(sender, "§7Приватов нет. Создать: //wand, выделить, /rg claim <название>");
            return;
        }
        Util.msg(sender, "§6Приваты (" + l.size() + "):");
        for (Region r : l) {
            Util.msg(sender, "§e" + r.name + "§7 — " + r.ownerName + ", " + r.describe());
        }
    }

    public List<String> func_71516_a(ICommandSender sender, String[] args) {
        // The first argument completes from SUB.
        if (args.length == 1) return func_71530_a(args, SUB.toArray(new String[0]));
        String sub = args[0].toLowerCase();
        // второй аргумент — имя привата (свои; для админа — все)
        if (args.length == 2 && !sub.equals("claim") && !sub.equals("define")
                && !sub.equals("list") && !sub.equals("flags")) {
            List<String> names = new ArrayList<String>();
            UUID id = senderId(sender);
            for (Region r : regions().all()) {
                if (Util.canBypassRegions(sender) || (!r.isGlobal() && r.isOwner(id)))
                    names.add(r.name);
            }
            return func_71530_a(args, names.toArray(new String[0]));
        }
        // For member and owner subcommands the third argument completes from the name list
        // returned by the server's func_71213_z.
        if (args.length == 3 && (sub.contains("member") || sub.contains("owner"))) {
            return func_71530_a(args,
                MinecraftServer.func_71276_C().func_71213_z());
        }
        // For flag, the third argument offers the flag keys and the fourth offers only allow and
        // deny, even for text flags.
        if (args.length == 3 && sub.equals("flag")) {
            return func_71530_a(args,
                Flags.ALL.keySet().toArray(new String[0]));
        }
        if (args.length == 4 && sub.equals("flag")) {
            return func_71530_a(args, "allow", "deny");
        }
        // Any other position gets no suggestions.
        return null;
    }
}
