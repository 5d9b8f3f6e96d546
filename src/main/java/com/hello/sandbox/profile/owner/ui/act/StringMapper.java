package com.hello.sandbox.profile.owner.ui.act;

public final class StringMapper implements functions.Mapper {
    public final String value;

    public StringMapper(String value) {
        this.value = value;
    }

    @Override
    public final Object map(Object obj) {
        return AppListActivity.mapItem(this.value, (String) obj);
    }
}
