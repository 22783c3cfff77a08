/*
 * Abstract Callable base for tasks that return a list of HomeBeanData.
 */
package letest.ncertbooks.fragments;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.HomeBeanData;

abstract class SolutionFragmentCallback implements Callable<ArrayList<HomeBeanData>> {
}
