/*
 * Drives Main.main end to end: run joins the lines, feeds them as GBK bytes through System.in and
 * captures System.out as UTF-8, restoring both streams even if main throws. Tests then search or
 * count prompts in the captured text, while savedQuestions follows each save message to its file
 * and parses the numbered lines, so that predicates such as isPrimary and IS_SENIOR can check
 * every saved question.
 */
package src;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

// Each test runs a whole session through Main.main, typed as GBK bytes, and reads what it printed and saved
public class MainTest {

    // runs Main.main on the given lines and returns what it printed
    static String run(String... lines) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            // Each argument becomes one input line, and the final newline ends the last one so it
            // can be read as a whole line.
            System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(Charset.forName("GBK"))));
            // Autoflush with UTF-8 lets the decode below get back the Chinese prompts exactly.
            System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    // the questions of each file the session says it saved, checked to be numbered (1) to (n) and end with " ="
    static List<List<String>> savedQuestions(String output) throws IOException {
        List<List<String>> files = new ArrayList<>();
        // The dot does not match line terminators, so the rest of the printed line after the
        // marker is taken as the path.
        Matcher saved = Pattern.compile("已保存至(.+)").matcher(output);
        while (saved.find()) {
            Path file = Paths.get(saved.group(1));
            // Fails the test if a saved file lies outside the working directory.
            assertTrue(file.toAbsolutePath().startsWith(Paths.get("").toAbsolutePath()));
            List<String> questions = new ArrayList<>();
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                // Blank lines are skipped and do not count toward the numbering.
                if (line.isBlank()) continue;
                Matcher numbered = Pattern.compile("\\((\\d+)\\) (.+) =").matcher(line);
                assertTrue(numbered.matches(), line);
                // Numbers must run on without gaps, so the third non-blank line must read (3).
                assertEquals(questions.size() + 1, Integer.parseInt(numbered.group(1)), line);
                questions.add(numbered.group(2));
            }
            files.add(questions);
        }
        return files;
    }

    /**
     * Matches questions containing sin, cos or tan applied to a number in parentheses, for example
     * "sin(30) + 2".
     */
    static final Predicate<String> IS_SENIOR = q -> q.matches(".*(sin|cos|tan)\\(\\d+\\).*");

    static int count(String text, String part) {
        // Limit -1 keeps trailing empty pieces, so a match at the very end still counts: "aXbX"
        // split on "X" gives 3 pieces, so the count is 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void loginRefusesInputWithoutSpaceAndWrongPassword() {
        // The first line has no space and the second a wrong password, so the login prompt shows
        // three times; then n declines switching, -1 logs out and the last n quits.
        String output = run("张三1123", "张三1 456", "张三1 123", "n", "-1", "n");
        assertTrue(output.contains("请输入用户名和密码，中间用空格隔开"));
        assertTrue(output.contains("请输入正确的用户名、密码"));
        assertEquals(3, count(output, "请输入: 用户名 密码"));
        assertTrue(output.contains("当前选择为小学出题"));
    }

    @Test
    void switchAsksAgainForUnknownLevelAndSavesTheNewLevel() throws IOException {
        // An unknown level is refused, then the user switches to senior and saves 10 questions.
        String output = run("李四2 123", "y", "切换大学", "切换高中", "10", "n", "-1", "n");
        assertTrue(output.contains("当前选择为初中出题"));
        assertTrue(output.contains("请输入小学、初中和高中三个选项中的一个"));
        assertTrue(output.contains("准备生成高中数学题目"));
        List<List<String>> files = savedQuestions(output);
        assertEquals(1, files.size());
        assertTrue(files.get(0).stream().allMatch(IS_SENIOR), files.toString());
    }

    static boolean isPrimary(String question) {
        // After the brackets are stripped, "(3 + 4) * 5" gives the 5 tokens 3, +, 4, *, 5; an odd
        // count from 3 to 9 means 2 to 5 numbers.
        String[] tokens = question.replaceAll("[()]", "").split(" ");
        if (tokens.length < 3 || tokens.length > 9 || tokens.length % 2 == 0) return false;
        for (int i = 0; i < tokens.length; i++) {
            // Odd positions must be one of + - * /, and even positions must be integers from 1 to
            // 100.
            if (i % 2 == 1 ? !tokens[i].matches("[-+*/]")
                    : !tokens[i].matches("\\d+") || Integer.parseInt(tokens[i]) < 1 || Integer.parseInt(tokens[i]) > 100)
                return false;
        }
        return true;
    }

    @Test
    void generateAsksAgainForBadCountsAndSavesThatManyQuestionsOfEachLevel() throws IOException {
        // Three sessions are chained by y after logout: abc and 5 are refused before 12 is taken,
        // and the next two users hit the bounds 10 and 30.
        String output = run("张三2 123", "n", "abc", "5", "12", "n", "-1", "y",
                "李四3 123", "n", "10", "n", "-1", "y",
                "王五3 123", "n", "30", "n", "-1", "n");
        assertTrue(output.contains("请输入有效的数字(10-30之间的整数,或-1退出登录)"));
        assertTrue(output.contains("题目数量应在10-30之间,请重新输入"));
        List<List<String>> files = savedQuestions(output);
        assertEquals(List.of(12, 10, 30), files.stream().map(List::size).collect(Collectors.toList()));
        // The rules follow the file order: primary, then a square or a root sign, then
        // trigonometry.
        List<Predicate<String>> rules = List.of(MainTest::isPrimary,
                q -> q.contains("^2") || q.contains("√"),
                IS_SENIOR);
        for (int i = 0; i < 3; i++) {
            assertTrue(files.get(i).stream().allMatch(rules.get(i)), files.get(i).toString());
        }
    }

    @Test
    void logoutThenInvalidOrYesReturnsToLoginAndNoQuits() {
        // After each logout, x and y both go back to login, giving three banners; only x prints
        // the invalid-input message, and n ends with the farewell.
        String output = run("王五1 123", "n", "-1", "x", "王五1 123", "n", "-1", "y", "王五1 123", "n", "-1", "n");
        assertEquals(3, count(output, "=== 数学题目生成系统 ==="));
        assertEquals(3, count(output, "已退出登录"));
        assertEquals(1, count(output, "无效输入, 正在返回登陆界面"));
        assertTrue(output.trim().endsWith("感谢您的使用"));
    }
}
