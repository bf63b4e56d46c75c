/*
 * Abstract base for form inputs that carry a typed value of T. Alongside the value it holds a
 * required flag, an id, a value-type string and an optional producer of default values. Each
 * subclass decides through hasValue() what counts as filled in. The copy constructor carries every
 * field across to the new item.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

public abstract class RequiredLabeledInputListItem<T> extends LabeledInputListItem {
    private boolean _required;
    private String _id;
    private T _value;
    private DefaultValueProducer<T> _defaultValueProducer;
    private String _valueType;

    public interface DefaultValueProducer<T> {
        T produce();
    }

    /**
     * Constructs {@code RequiredLabeledInputListItem}
     *
     * @param level      integer value representing section level (root level is 0)
     * @param inputLabel value representing input's field label
     */
    public RequiredLabeledInputListItem(int level, String inputLabel) {
        super(level, inputLabel);
    }

    /**
     * Each subclass defines when its value counts as present, for example a non-null time or a
     * non-empty string.
     */
    public abstract boolean hasValue();

    public DefaultValueProducer<T> getDefaultValueProdcuer() {
        return _defaultValueProducer;
    }

    public String getId() {
        // When no id has been set, "-1" is returned instead of null, so callers get a string in
        // every case.
        return _id == null ? "-1" : _id;
    }

    public T getValue() {
        return _value;
    }

    public String getValueType() {
        return _valueType;
    }

    public boolean isRequired() {
        return _required;
    }

    public void setDefaultValueProducer(DefaultValueProducer<T> producer) {
        _defaultValueProducer = producer;
    }

    public void setId(String id) {
        _id = id;
    }

    public void setRequired(boolean required) {
        _required = required;
    }

    public void setValue(T value) {
        _value = value;
    }

    public void setValueType(String type) {
        _valueType = type;
    }

    public RequiredLabeledInputListItem(RequiredLabeledInputListItem<T> list) {
        super(list);
        _required = list._required;
        _id = list._id;
        // The value and the producer are copied as references, so both items share the same
        // objects.
        _value = list._value;
        _defaultValueProducer = list._defaultValueProducer;
        _valueType = list._valueType;
    }
}
