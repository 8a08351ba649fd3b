package ru.calnera.core;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * hitech-players.json в сейве мира: карточки игроков - мут, история.
 */
public class PlayerStore {

    public static class Card {
        public String name;
        public long firstJoin;
        public long lastSeen;
        /** Онлайн в текущей сессии; при загрузке сбрасывается. */
        public boolean online;
        /**
         * 0 means not muted. A positive value is the expiry time, and any negative value never
         * expires.
         */
        public long muteUntil; // epoch ms
        public String muteReason;
        public List<String> history = new ArrayList<>(); // "дд.мм.гггг ..."
    }

    public static class Data {
        public Map<String, Card> players = new LinkedHashMap<>();
    }

    private Data data = new Data();
    private File file;

    public void load(File worldDir) {
        file = new File(worldDir, "hitech-players.json");
        data = JsonFile.read(file, Data.class, new Data());
        if (data.players == null) data.players = new LinkedHashMap<>();
        // статус онлайна прошлой сессии сбрасываем
        for (Card p : data.players.values()) {
            p.online = false;
            // Files written without history get an empty list, so log can always append to it.
            if (p.history == null) p.history = new ArrayList<>();
        }
    }

    public void save() {
        if (file != null) JsonFile.write(file, data);
    }

    /** Конец мира: файл уносим, чтобы при новом сейве не писать в старый. */
    public void clear() {
        data = new Data();
        file = null;
    }

    public Card get(UUID id, String name) {
        // get creates and stores a card on first call. find never creates one.
        Card p = data.players.get(id.toString());
        if (p == null) {
            p = new Card();
            data.players.put(id.toString(), p);
        }
        // A null name keeps the stored name, so callers without a name don't erase it.
        if (name != null) p.name = name;
        return p;
    }

    public Card find(UUID id) {
        return data.players.get(id.toString());
    }

    public boolean isMuted(UUID id) {
        Card p = find(id);
        if (p == null || p.muteUntil == 0) return false;
        // An expired mute is cleared and saved here, so later checks stop at the 0 test.
        if (p.muteUntil > 0 && p.muteUntil < System.currentTimeMillis()) {
            p.muteUntil = 0; // срок вышел - мут снят сам
            save();
            return false;
        }
        return true;
    }

    /** Пишет в историю и сохраняет. */
    public void log(UUID id, String name, String line) {
        Card p = get(id, name);
        p.history.add(new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date()) + " " + line);
        while (p.history.size() > 50) p.history.remove(0); // храним последние 50 записей
        save();
    }
}
