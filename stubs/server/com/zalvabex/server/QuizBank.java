/**
 * Stand-in server's quiz bank: type-3 fill-in questions built from the idiom data ("WORD 拼音:PY 释义:M" lines).
 * Each question is a square grid where 2 to 4 idioms cross; some cells are hidden, and the chips are the hidden
 * characters plus distractors. A chip is right when its index equals the cell's index (the cell's position);
 * distractors have index -1. Hidden cells carry their character too (the grid shows a hidden cell's text only
 * once it is filled), so the grid counts as complete only when every hidden cell is filled right. Pages are built the same way every time, so ids stay valid across restarts.
 */
package com.zalvabex.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

final class QuizBank {
    static final int PAGES = 150;
    static final int PER_PAGE = 10;
    private static final int CANVAS = 8;
    private static final int MIN_GRIDS = 6;

    /** One question as CYQuestionInfo reads it. */
    static final class Question {
        String question_id;
        int type = 3;
        int grids;
        String desc;
        String answer;
        String play_url = "";
        String error_answer = "";
        List<Item> items;
        List<Item> chars;
    }

    /** A grid cell or a chip, as CYQuestionItemInfo reads it. */
    static final class Item {
        int is_hide;
        String char_txt = "";
        List<String> chengyu = new ArrayList<>();
        int index;
        int state;
        List<List<Integer>> chengyu_index = new ArrayList<>();
        int index_x;
        int index_y;
        int is_same;
    }

    private final List<String> words = new ArrayList<>();
    private final List<String> meanings = new ArrayList<>();
    /** char -> {word index, position in the word} */
    private final Map<Character, List<int[]>> byChar = new HashMap<>();
    private final Map<Integer, List<Question>> pages = new HashMap<>();

    QuizBank(Path file) throws IOException {
        Set<String> seen = new HashSet<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            int py = line.indexOf("拼音");
            String word = (py >= 0 ? line.substring(0, py) : line.split("\\s+")[0]).trim();
            if (word.length() != 4 || !word.chars().allMatch(ch -> ch >= 0x4e00 && ch <= 0x9fff) || !seen.add(word)) {
                continue;
            }
            int sy = line.indexOf("释义");
            meanings.add(sy >= 0 && sy + 3 <= line.length() ? line.substring(sy + 3).trim() : "");
            for (int i = 0; i < 4; i++) {
                byChar.computeIfAbsent(word.charAt(i), k -> new ArrayList<>()).add(new int[]{words.size(), i});
            }
            words.add(word);
        }
        if (words.size() < 20) {
            throw new IOException("too few 4-character idioms in " + file);
        }
    }

    /** Page 1..150, or null. */
    List<Question> page(int page) {
        if (page < 1 || page > PAGES) {
            return null;
        }
        return pages.computeIfAbsent(page, p -> {
            List<Question> list = new ArrayList<>();
            for (int q = 0; q < PER_PAGE; q++) {
                Question question = build(p, q);
                if (question != null) {
                    list.add(question);
                }
            }
            return list;
        });
    }

    Question question(String id) {
        try {
            List<Question> list = page(Integer.parseInt(id.substring(0, id.indexOf('-'))));
            for (Question q : list == null ? new ArrayList<Question>() : list) {
                if (q.question_id.equals(id)) {
                    return q;
                }
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    private Question build(int page, int q) {
        Random rnd = new Random(page * 1000L + q);
        for (int attempt = 0; attempt < 100; attempt++) {
            char[][] g = new char[CANVAS][CANVAS];
            int[][] dirs = new int[CANVAS][CANVAS];
            List<int[]> placed = new ArrayList<>();   // {word, row, col, dir 0 across / 1 down}
            int want = 2 + rnd.nextInt(3);
            int dir0 = rnd.nextInt(2);
            int r0 = rnd.nextInt(dir0 == 1 ? CANVAS - 3 : CANVAS);
            int c0 = rnd.nextInt(dir0 == 0 ? CANVAS - 3 : CANVAS);
            place(g, dirs, placed, rnd.nextInt(words.size()), r0, c0, dir0);
            for (int t = 0; t < 300 && placed.size() < want; t++) {
                int[] p = placed.get(rnd.nextInt(placed.size()));
                int k = rnd.nextInt(4);
                int pr = p[1] + p[3] * k;
                int pc = p[2] + (1 - p[3]) * k;
                List<int[]> cands = byChar.get(g[pr][pc]);
                int[] cand = cands.get(rnd.nextInt(cands.size()));
                boolean used = false;
                for (int[] w : placed) {
                    used |= w[0] == cand[0];
                }
                int dir = 1 - p[3];
                int r = pr - dir * cand[1];
                int c = pc - (1 - dir) * cand[1];
                if (!used && fits(g, dirs, words.get(cand[0]), r, c, dir)) {
                    place(g, dirs, placed, cand[0], r, c, dir);
                }
            }
            if (placed.size() >= 2) {
                Question question = finish(page + "-" + q, placed, rnd);
                if (question != null) {
                    return question;
                }
            }
        }
        return null;
    }

    private static boolean in(int r, int c) {
        return r >= 0 && c >= 0 && r < CANVAS && c < CANVAS;
    }

    /** In bounds, crossing only where the characters agree and the other word runs the other way, touching nothing else. */
    private static boolean fits(char[][] g, int[][] dirs, String w, int r, int c, int dir) {
        int dr = dir, dc = 1 - dir;
        if (!in(r, c) || !in(r + 3 * dr, c + 3 * dc)
                || in(r - dr, c - dc) && g[r - dr][c - dc] != 0 || in(r + 4 * dr, c + 4 * dc) && g[r + 4 * dr][c + 4 * dc] != 0) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            int rr = r + dr * i, cc = c + dc * i;
            if (g[rr][cc] != 0) {
                if (g[rr][cc] != w.charAt(i) || (dirs[rr][cc] & (1 << dir)) != 0) {
                    return false;
                }
            } else if (in(rr + dc, cc + dr) && g[rr + dc][cc + dr] != 0 || in(rr - dc, cc - dr) && g[rr - dc][cc - dr] != 0) {
                return false;
            }
        }
        return true;
    }

    private void place(char[][] g, int[][] dirs, List<int[]> placed, int word, int r, int c, int dir) {
        for (int i = 0; i < 4; i++) {
            g[r + dir * i][c + (1 - dir) * i] = words.get(word).charAt(i);
            dirs[r + dir * i][c + (1 - dir) * i] |= 1 << dir;
        }
        placed.add(new int[]{word, r, c, dir});
    }

    private Question finish(String id, List<int[]> placed, Random rnd) {
        int minR = CANVAS, minC = CANVAS, maxR = 0, maxC = 0;
        for (int[] p : placed) {
            minR = Math.min(minR, p[1]);
            minC = Math.min(minC, p[2]);
            maxR = Math.max(maxR, p[1] + 3 * p[3]);
            maxC = Math.max(maxC, p[2] + 3 * (1 - p[3]));
        }
        int size = Math.max(MIN_GRIDS, Math.max(maxR - minR, maxC - minC) + 1);
        int offR = (size - (maxR - minR + 1)) / 2 - minR, offC = (size - (maxC - minC + 1)) / 2 - minC;
        List<List<Integer>> groups = new ArrayList<>();
        Map<Integer, Character> cellChar = new TreeMap<>();
        Map<Integer, List<Integer>> cellGroups = new HashMap<>();
        for (int w = 0; w < placed.size(); w++) {
            int[] p = placed.get(w);
            List<Integer> group = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                int pos = (p[1] + p[3] * i + offR) * size + p[2] + (1 - p[3]) * i + offC;
                group.add(pos);
                cellChar.put(pos, words.get(p[0]).charAt(i));
                cellGroups.computeIfAbsent(pos, k -> new ArrayList<>()).add(w);
            }
            groups.add(group);
        }
        // hide 1-2 cells per idiom; no two hidden cells share a character, every idiom keeps a given cell
        Set<Integer> hidden = new HashSet<>();
        Set<Character> hiddenChars = new HashSet<>();
        List<Integer> order = new ArrayList<>();
        for (int w = 0; w < groups.size(); w++) {
            order.add(w);
        }
        Collections.shuffle(order, rnd);
        for (int w : order) {
            int want = 1 + rnd.nextInt(2);
            List<Integer> cells = new ArrayList<>(groups.get(w));
            Collections.shuffle(cells, rnd);
            for (int pos : cells) {
                if (count(groups.get(w), hidden) >= want) {
                    break;
                }
                boolean keepsGiven = true;
                for (int other : cellGroups.get(pos)) {
                    keepsGiven &= 4 - count(groups.get(other), hidden) > 1;
                }
                if (!hidden.contains(pos) && keepsGiven && hiddenChars.add(cellChar.get(pos))) {
                    hidden.add(pos);
                }
            }
        }
        for (List<Integer> group : groups) {
            if (count(group, hidden) == 0) {
                return null;
            }
        }
        Question question = new Question();
        question.question_id = id;
        question.grids = size;
        List<String> answer = new ArrayList<>();
        List<String> desc = new ArrayList<>();
        for (int[] p : placed) {
            answer.add(words.get(p[0]));
            if (!meanings.get(p[0]).isEmpty()) {
                desc.add(meanings.get(p[0]));
            }
        }
        question.answer = String.join(",", answer);
        question.desc = desc.isEmpty() ? "补全格子里的成语" : String.join("；", desc);
        question.items = new ArrayList<>();
        question.chars = new ArrayList<>();
        for (int pos = 0; pos < size * size; pos++) {
            Item cell = new Item();
            cell.index = pos;
            cell.index_x = pos % size;
            cell.index_y = pos / size;
            if (cellChar.containsKey(pos)) {
                for (int w : cellGroups.get(pos)) {
                    String word = answer.get(w);
                    cell.chengyu.add(word);
                    cell.chengyu_index.add(groups.get(w));
                    cell.is_same |= word.chars().distinct().count() < 4 ? 1 : 0;
                }
                cell.is_hide = hidden.contains(pos) ? 1 : 0;
                cell.char_txt = String.valueOf(cellChar.get(pos));   // shown only once filled; keeps the grid unfinished till then
                if (hidden.contains(pos)) {
                    Item chip = new Item();
                    chip.index = pos;
                    chip.char_txt = String.valueOf(cellChar.get(pos));
                    chip.chengyu = cell.chengyu;
                    chip.chengyu_index = cell.chengyu_index;
                    chip.is_same = cell.is_same;
                    question.chars.add(chip);
                }
            }
            question.items.add(cell);
        }
        int chips = hidden.size() <= 6 ? 12 : 18;
        for (int t = 0; t < 1000 && question.chars.size() < chips; t++) {
            char ch = words.get(rnd.nextInt(words.size())).charAt(rnd.nextInt(4));
            if (hiddenChars.add(ch)) {
                Item chip = new Item();
                chip.index = -1;
                chip.char_txt = String.valueOf(ch);
                question.chars.add(chip);
            }
        }
        Collections.shuffle(question.chars, rnd);
        return question;
    }

    private static int count(List<Integer> group, Set<Integer> hidden) {
        int n = 0;
        for (int pos : group) {
            n += hidden.contains(pos) ? 1 : 0;
        }
        return n;
    }
}
