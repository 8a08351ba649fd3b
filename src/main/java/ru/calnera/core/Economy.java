/*
 * Keeps a balance per player UUID for the current world, read from and written to a JSON file in
 * the world directory. Save writes nothing until load has set the file, and clear drops both the
 * data and the file.
 */
package ru.calnera.core;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Простая экономика: баланс на UUID игрока.
 * Хранится в hitech-economy.json в папке мира → монеты завязаны на мир.
 */
public class Economy {

    public static class Account {
        public String name;     // последний известный ник
        public long balance;
    }

    public static class Data {
        public Map<String, Account> accounts = new LinkedHashMap<>();
    }

    private Data data = new Data();
    private File file;

    public void load(File worldDir) {
        file = new File(worldDir, "hitech-economy.json");
        data = JsonFile.read(file, Data.class, new Data());
        // Replaces a null accounts entry from the file with an empty map, so later lookups never
        // see null.
        if (data.accounts == null) data.accounts = new LinkedHashMap<>();
    }

    public void save() {
        if (file != null) JsonFile.write(file, data);
    }

    public void clear() {
        data = new Data();
        file = null;
    }

    /** Получить счёт; создаёт со стартовым балансом при первом обращении. */
    public Account account(UUID id, String name) {
        // Accounts are keyed by the UUID string. The first lookup creates one with the configured
        // start balance, and a non-null name replaces the stored nickname.
        Account a = data.accounts.get(id.toString());
        if (a == null) {
            a = new Account();
            a.balance = HiTechCore.startMoney;
            data.accounts.put(id.toString(), a);
        }
        if (name != null) a.name = name;
        return a;
    }

    public List<Account> top(int n) {
        List<Account> l = new ArrayList<>(data.accounts.values());
        l.sort((x, y) -> Long.compare(y.balance, x.balance));
        // Sorts a fresh copy richest first and returns a view of its first n entries; an n above
        // the account count returns them all.
        return l.subList(0, Math.min(n, l.size()));
    }

    public static String fmt(long v) {
        // 1 234 567 <валюта>
        return String.format("%,d", v).replace(',', ' ') + " " + HiTechCore.currency;
    }
}
