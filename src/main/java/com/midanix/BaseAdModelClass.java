/*
 * Serializable subclass of BaseHelperAdModelClass that adds no members.
 */
package com.midanix;

import com.helper.model.base.BaseHelperAdModelClass;

import java.io.Serializable;

public class BaseAdModelClass extends BaseHelperAdModelClass implements Serializable {
}
