package com.mobile.solution.news.rests;

import d.i.f.c;
import d.i.f.c0;
import d.i.f.d_2;
import d.i.f.e0.o_2;
import d.i.f.k_2;
import d.i.f.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import n.d0;

import q.i0.a.a;

public class RestAdapter {
    public static ApiInterface createAPI() {
        o_2 excluder = o_2.g;
        z longSerializationPolicy = z.DEFAULT;
        d_2 fieldNamingPolicy = d_2.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        ArrayList<c0> factories = new ArrayList<>();
        ArrayList hierarchyFactories = new ArrayList<>();
        // One exclusion strategy that rejects nothing, applied to both serialization and
        // deserialization.
        d.i.f.b[] strategies = new d.i.f.b[1];
        // Exclusion strategy that skips no field and no class
        d.i.f.b keepAll = new d.i.f.b() {
            @Override
            public boolean a(c attributes) {
                return false;
            }

            @Override
            public boolean b(Class<?> type) {
                return false;
            }
        };
        int i = 0;
        strategies[0] = keepAll;
        for (; i < 1; i++) {
            excluder = excluder.i(strategies[i], true, true);
        }
        // Capacity leaves 3 spare slots beyond the user and hierarchy factories; with both lists
        // empty here it is 3.
        int size = factories.size();
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList<c0> allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        // Type adapter factories are registered in reverse order so later ones win; hierarchy
        // factories go after them.
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        // Lenient Gson with the exclusion strategy above
        k_2 gson = new k_2(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, true, false, longSerializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);

        d0.a clientBuilder = new d0.a();
        // Connect and write time out after 10 seconds, reads after 30, so a slow response body has
        // more time than the connect.
        clientBuilder.s = n.o0.c.d("timeout", 10L, TimeUnit.SECONDS);
        clientBuilder.u_3 = n.o0.c.d("timeout", 10L, TimeUnit.SECONDS);
        clientBuilder.t_2 = n.o0.c.d("timeout", 30L, TimeUnit.SECONDS);
        clientBuilder.k = null;
        d0 client = new d0(clientBuilder);


        q.d0.b retrofitBuilder = new q.d0.b();
        // Base URL must end in a slash, or relative endpoint paths resolve against the wrong
        // directory.
        retrofitBuilder.a("https://admin.newsapi.example/");
        a converterFactory = a.d(gson);
        // JSON replies are converted with the Gson built above; a null factory fails fast here
        // instead of at first call.
        retrofitBuilder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
        retrofitBuilder.c(client);
        return retrofitBuilder.b().b(ApiInterface.class);
    }

}
