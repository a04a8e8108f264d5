/*
 * Writes ten questions with generateEX, whose result is the saved file's path, then cuts the "(1)
 * " prefix and " =" suffix off the first line. checkDuplicate must find that bare question and
 * reject "0 + 0".
 */
package src;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

public class TeacherTest {

    @Test
    void checkDuplicateFindsASavedQuestionAndNoOther() throws IOException {
        Teacher teacher = new JuniorTea("李四1", "123", null);
        String saved = Files.readAllLines(Paths.get(teacher.generateEX(10)), StandardCharsets.UTF_8).get(0);
        assertTrue(teacher.checkDuplicate(saved.substring("(1) ".length(), saved.length() - " =".length())), saved);
        assertFalse(teacher.checkDuplicate("0 + 0"));
    }
}
