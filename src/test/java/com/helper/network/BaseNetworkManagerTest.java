/*
 * Tests BaseNetworkManager's JSON helpers and GsonParser on a small DatabaseModel subclass. The
 * parse cases show a list taken from a "data" wrapper or from a bare array, onFailure for text
 * that isn't JSON, and the keyed overload passing image_path and pdf_path so addBaseUrlOnList can
 * set them on the items. The Gson cases show that the default writer keeps only @Expose fields,
 * while the "All" pair keeps every field.
 */
package com.helper.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.helper.model.DatabaseModel;
import com.helper.util.GsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseNetworkManagerTest {

    static class Item extends DatabaseModel {
        @Expose
        String title;
        String local;
    }

    @Test
    public void answersAreParsedFromDataOrWholeWithTheirBaseUrls() {
        // Every callback appends one entry. The final list therefore also checks the order and
        // that each parse called back exactly once.
        List<Object> got = new ArrayList<>();
        BaseNetworkManager.ParserConfigDataSimple<List<Item>> simple = new BaseNetworkManager.ParserConfigDataSimple<List<Item>>() {
            @Override
            public void onSuccess(List<Item> response) {
                got.add(response.get(0).getId() + response.get(0).title);
            }

            @Override
            public void onFailure(Exception e) {
                got.add("failure");
            }
        };
        BaseNetworkManager.parseConfigData("{\"data\":[{\"id\":4,\"title\":\"A\"}]}", new TypeToken<List<Item>>() {}.getType(), simple);
        BaseNetworkManager.parseConfigData("[{\"id\":5,\"title\":\"B\"}]", new TypeToken<List<Item>>() {}.getType(), simple);
        // Text that isn't JSON must reach onFailure, not onSuccess with an empty or null list.
        BaseNetworkManager.parseConfigData("not json", new TypeToken<List<Item>>() {}.getType(), simple);
        BaseNetworkManager.parseConfigData("{\"data\":[{\"id\":6}],\"image_path\":\"http://h/i/\",\"pdf_path\":\"http://h/p/\"}", "data",
                new TypeToken<List<Item>>() {}.getType(), new BaseNetworkManager.ParserConfigData<List<Item>>() {
                    @Override
                    public void onSuccess(List<Item> response, String imagePath, String pdfPath) {
                        BaseNetworkManager.addBaseUrlOnList(response, imagePath, pdfPath);
                        got.add(response.get(0).getId() + response.get(0).getPdfPath());
                    }

                    @Override
                    public void onFailure(Exception e) {
                        got.add("failure");
                    }
                });
        assertEquals(List.of("4A", "5B", "failure", "6http://h/p/"), got);
    }

    @Test
    public void gsonParserWritesOnlyExposedFieldsUnlessAllAreAsked() {
        Item item = new Item();
        item.setId(3);
        item.title = "T";
        item.local = "L";
        // Compared as parsed JSON so key order doesn't matter. local is left out because it lacks
        // @Expose.
        assertEquals(JsonParser.parseString("{\"id\":3,\"title\":\"T\"}"), JsonParser.parseString(GsonParser.toJson(item, new TypeToken<Item>() {})));
        // A toJsonAll then fromJsonAll round trip keeps the field that has no @Expose.
        assertEquals("L", GsonParser.fromJsonAll(GsonParser.toJsonAll(item, Item.class), Item.class).local);
        // Malformed input gives null instead of throwing.
        assertEquals(null, GsonParser.fromJson("{broken", Item.class));
    }
}
