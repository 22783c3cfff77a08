package letest.ncertbooks.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

import letest.ncertbooks.model.ClassModel;

/**
 * A3 class tabs: SubjectDymaicallyWiseDataActivity and SubjectWiseDataActivity look their tab
 * lists up on HomeListData by method name; each name must give the classes of its group.
 */
public class HomeListDataTest {

    @SuppressWarnings("unchecked")
    private static List<ClassModel> tabs(String methodName) throws Exception {
        // The getters are found by name at run time. A renamed getter fails here and not at
        // compile time, and invoke(null) needs it to be static.
        return (List<ClassModel>) HomeListData.class.getMethod(methodName).invoke(null);
    }

    @Test
    public void tabGettersLookedUpByNameGiveTheirGroupsClasses() throws Exception {
        // getClassModels gives twelve tabs.
        assertEquals(12, tabs("getClassModels").size());
        assertEquals("Class XII", tabs("getNcertClassModels_2015_16").get(0).getTitle());
        assertEquals(506, tabs("getNcertSolutionClassModels").get(0).getId());
        assertEquals(1011, tabs("getNcertNoteClassModels").get(0).getId());
        assertEquals(2652, tabs("getNcertExemplarBooksModels").get(0).getId());
        assertEquals(2690, tabs("getNcertValueBasedBooksModels").get(0).getId());
        assertEquals(5, tabs("getNcertCompetativeBooksModels").size());
    }
}
