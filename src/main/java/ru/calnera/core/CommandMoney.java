/*
 * One class covers the economy commands, keyed by the constructor name, and all of them read and
 * write accounts of the shared Economy instance held by HiTechCore. money and baltop only read
 * balances. pay and eco change balance fields on the fetched Account objects, then call save once.
 * Amount parsing goes through amount, except for eco set, which allows zero and clamps negatives.
 */
package ru.calnera.core;

import com.mojang.authlib.GameProfile;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/** Экономика: /money [ник], /baltop, /pay <ник> <сумма>, /eco give|take|set <ник> <сумма>. */
public class CommandMoney extends CommandBase {
    private final String name;

    public CommandMoney(String name) { this.name = name; }

    @Override public String func_71517_b() { return name; }

    @Override
    public List<String> func_71514_a() {
        if (name.equals("money")) return Arrays.asList("balance", "bal");
        return null;
    }

    @Override
    public String func_71518_a(ICommandSender s) {
        switch (name) {
            case "pay": return "/pay <ник> <сумма>";
            case "baltop": return "/baltop";
            case "eco": return "/eco give|take|set <ник> <сумма>";
            default: return "/money [ник]";
        }
    }

    /**
     * eco needs level 2 and passes Util.isAdmin; the other commands are open to every sender.
     */
    @Override public int func_82362_a() { return name.equals("eco") ? 2 : 0; }

    @Override public boolean func_71519_b(ICommandSender s) { return name.equals("eco") ? Util.isAdmin(s) : true; }

    private static Economy eco() { return HiTechCore.ECONOMY; }

    /**
     * Accepts only positive whole numbers: "1.5" or "abc" fail parsing, and "0" or "-5" fail the
     * positivity check. Each case raises a CommandException with its own message.
     */
    private static long amount(String s) {
        long v;
        try { v = Long.parseLong(s); }
        catch (NumberFormatException e) { throw new CommandException("Сумма должна быть целым числом: " + s); }
        if (v <= 0) throw new CommandException("Сумма должна быть больше нуля.");
        return v;
    }

    @Override
    public void func_71515_b(ICommandSender s, String[] a) {
        switch (name) {
            case "money": {
                if (a.length >= 1) {
                    GameProfile gp = Util.findPlayer(a[0]);
                    Util.msg(s, "§7Баланс " + gp.getName() + ": §e" + Economy.fmt(eco().account(gp.getId(), gp.getName()).balance));
                } else {
                    // With no argument, the sender is converted to a player, so other senders
                    // cannot query their own balance.
                    EntityPlayerMP p = func_71521_c(s);
                    Util.msg(s, "§7Ваш баланс: §e" + Economy.fmt(eco().account(p.func_146103_bH().getId(), p.func_70005_c_()).balance));
                }
                break;
            }
            case "pay": {
                if (a.length < 2) throw new WrongUsageException(func_71518_a(s));
                EntityPlayerMP p = func_71521_c(s);
                GameProfile to = Util.findPlayer(a[0]);
                // Self-transfer is rejected before the amount is parsed, comparing UUIDs rather
                // than names.
                if (to.getId().equals(p.func_146103_bH().getId())) throw new CommandException("Нельзя переводить самому себе.");
                long sum = amount(a[1]);
                Economy.Account from = eco().account(p.func_146103_bH().getId(), p.func_70005_c_());
                // Funds are checked before either balance changes, so a failure leaves both
                // accounts untouched: a balance of 100 with a sum of 150 aborts and shows 100.
                if (from.balance < sum)
                    throw new CommandException("Не хватает денег: у вас " + Economy.fmt(from.balance) + ".");
                Economy.Account dst = eco().account(to.getId(), to.getName());
                // Both accounts are fetched before the debit and the credit, and the single save
                // that follows covers both changes.
                from.balance -= sum;
                dst.balance += sum;
                eco().save();
                Util.msg(p, "§aВы перевели §e" + Economy.fmt(sum) + "§a игроку " + to.getName() + ". Осталось: " + Economy.fmt(from.balance));
                EntityPlayerMP target = Util.online(to.getId());
                if (target != null) Util.msg(target, "§aИгрок " + p.func_70005_c_() + " перевёл вам §e" + Economy.fmt(sum));
                HiTechCore.LOG.info("pay: {} -> {} : {}", p.func_70005_c_(), to.getName(), sum);
                break;
            }
            case "baltop": {
                Util.msg(s, "§6Самые богатые игроки:");
                int i = 1;
                // Lines are numbered from 1 by the counter i, for the accounts returned by
                // top(10).
                for (Economy.Account acc : eco().top(10))
                    Util.msg(s, "§7" + (i++) + ". §f" + acc.name + " §7— §e" + Economy.fmt(acc.balance));
                break;
            }
            case "eco": {
                if (a.length < 3) throw new WrongUsageException(func_71518_a(s));
                GameProfile gp = Util.findPlayer(a[1]);
                Economy.Account acc = eco().account(gp.getId(), gp.getName());
                long sum;
                // set bypasses amount, so zero is allowed and a negative value becomes 0; that
                // direct parse is why NumberFormatException is caught here. The number is parsed
                // before the subcommand is checked, so an unknown subcommand with a bad number
                // reports the number error.
                try { sum = a[0].equalsIgnoreCase("set") ? Math.max(0, Long.parseLong(a[2])) : amount(a[2]); }
                catch (NumberFormatException e) { throw new CommandException("Сумма должна быть целым числом: " + a[2]); }
                switch (a[0].toLowerCase()) {
                    case "give": acc.balance += sum; break;
                    // take never goes below zero: a balance of 50 minus 80 leaves 0.
                    case "take": acc.balance = Math.max(0, acc.balance - sum); break;
                    case "set": acc.balance = sum; break;
                    default: throw new WrongUsageException(func_71518_a(s));
                }
                eco().save();
                Util.msg(s, "§aБаланс " + gp.getName() + ": " + Economy.fmt(acc.balance));
                HiTechCore.LOG.info("eco {} {} {} by {}", a[0], gp.getName(), sum, s.func_70005_c_());
                break;
            }
        }
    }

    @Override
    public List<String> func_71516_a(ICommandSender s, String[] a) {
        if (name.equals("eco")) {
            // For eco the first argument completes to subcommands and the second to online
            // usernames.
            if (a.length == 1) return func_71530_a(a, "give", "take", "set");
            if (a.length == 2) return func_71530_a(a, MinecraftServer.func_71276_C().func_71213_z());
            return null;
        }
        if (a.length == 1 && !name.equals("baltop"))
            return func_71530_a(a, MinecraftServer.func_71276_C().func_71213_z());
        return null;
    }

    /**
     * eco's username sits at index 1, after the subcommand; the other commands use index 0.
     */
    @Override
    public boolean func_82358_a(String[] a, int i) { return name.equals("eco") ? i == 1 : i == 0; }
}
